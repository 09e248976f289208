// Stand-in for Google Mobile Ads (an ad service, not to be had here): it serves no ad.
package com.google.android.gms.ads.reward;

/** The ad network's callbacks; the stand-in calls none (only a test's own call stands for the network). */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();
}

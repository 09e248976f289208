// Stand-in for Google Mobile Ads (an ad service, not to be had here): it serves no ad.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

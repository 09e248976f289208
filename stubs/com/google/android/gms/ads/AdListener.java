// Stand-in for Google Mobile Ads (an ad service, not to be had here): it serves no ad.
package com.google.android.gms.ads;

/** Never called by the stand-in: no ad opens, so none closes. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}

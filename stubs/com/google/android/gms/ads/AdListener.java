// Stand-in for Google Mobile Ads' AdListener (the ad service can't be had here): no ad ever loads, so only onAdFailedToLoad is ever called by the stand-ins.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

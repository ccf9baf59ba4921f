// Stand-in for Google Mobile Ads' InterstitialAd (the ad service can't be had here): never loaded, so show() has nothing to show; a listener is told that each load failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /** No ad service here: the unit is never asked for. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the library, no ad unit id is needed before loading.
     */
    public void loadAd(AdRequest adRequest) {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            });
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w("InterstitialAd", "show(): no ad is loaded");
    }
}

package app.listeners;

import com.google.android.gms.ads.AdListener;

import com.ws.divyabharat.activity.DashboardActivity;

public class DashboardAdListener extends AdListener {
    public final DashboardActivity dashboard;

    public DashboardAdListener(DashboardActivity dashboard) {
        this.dashboard = dashboard;
    }

    /**
     * Shows the interstitial only if the loaded check reports it ready.
     */
    @Override
    public void onAdLoaded() {
        if (dashboard.interstitialAd.isLoaded()) {
            dashboard.interstitialAd.show();
        }
    }
}

package app.listeners;

import android.os.RemoteException;

import c.e.b.d.f.a.v10;

import com.ws.divyabharat.activity.DashboardActivity;

public class DashboardAdListener extends c.e.b.d.a.a_2 {
    public final DashboardActivity dashboard;

    public DashboardAdListener(DashboardActivity dashboard) {
        this.dashboard = dashboard;
    }

    /**
     * Shows the interstitial only if the loaded check reports it ready. A RemoteException is
     * logged and treated as not loaded.
     */
    @Override
    public void d() {
        v10 adState = dashboard.interstitialAd.a;
        boolean isLoaded = false;
        try {
            if (adState.e != null) {
                isLoaded = adState.e.I1();
            }
        } catch (RemoteException e) {
            c.e.b.d.c.l.s.b_2.d("#008 Must be called on the main UI thread.", e);
        }
        if (isLoaded) {
            dashboard.interstitialAd.a();
        }
    }
}

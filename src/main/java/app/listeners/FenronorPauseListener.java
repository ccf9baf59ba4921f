package app.listeners;

import com.downloader.OnPauseListener;
import com.ws.divyabharat.activity.FenronorShlokListActivity;

import app.util.AppLog;

/**
 * Required by the download API; a pause is only logged.
 */
public class FenronorPauseListener implements OnPauseListener {
    public final FenronorShlokListActivity fenronorActivity;

    public FenronorPauseListener(FenronorShlokListActivity fenronorActivity) {
        this.fenronorActivity = fenronorActivity;
    }

    @Override
    public void onPause() {
        AppLog.logDebug("onPause: ");
    }
}

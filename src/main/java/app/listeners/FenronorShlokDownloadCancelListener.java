/*
 * Download-cancel callback for shlok downloads that only writes a debug log line. It does not
 * advance shlokIndex or start the next download.
 */
package app.listeners;

import com.downloader.OnCancelListener;
import com.ws.divyabharat.activity.FenronorShlokListActivity;

import app.util.AppLog;

public class FenronorShlokDownloadCancelListener implements OnCancelListener {
    public final FenronorShlokListActivity fenronorActivity;

    public FenronorShlokDownloadCancelListener(FenronorShlokListActivity fenronorActivity) {
        this.fenronorActivity = fenronorActivity;
    }

    @Override
    public void onCancel() {
        AppLog.logDebug("onCancel: ");
    }
}

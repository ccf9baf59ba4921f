/*
 * Download-pause callback for shlok downloads that only writes a debug log line. It leaves
 * shlokIndex and the queue untouched.
 */
package app.listeners;

import com.downloader.OnPauseListener;
import com.ws.divyabharat.activity.FenronorShlokListActivity;

import app.util.AppLog;

public class FenronorShlokDownloadPauseListener implements OnPauseListener {
    public final FenronorShlokListActivity fenronorActivity;

    public FenronorShlokDownloadPauseListener(FenronorShlokListActivity fenronorActivity) {
        this.fenronorActivity = fenronorActivity;
    }

    @Override
    public void onPause() {
        AppLog.logDebug("onPause: ");
    }
}

/*
 * Logs a debug line when a chapter audio download is cancelled; it holds the chapter list activity
 * but neither touches it nor advances the download queue.
 */
package app.listeners;

import app.util.AppLog;
import com.downloader.OnCancelListener;
import com.ws.divyabharat.activity.FenronorChapterListActivity;

public class FenronorChapterDownloadCancelListener implements OnCancelListener {
    public final FenronorChapterListActivity activity;

    public FenronorChapterDownloadCancelListener(FenronorChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        AppLog.logDebug("onCancel: ");
    }
}

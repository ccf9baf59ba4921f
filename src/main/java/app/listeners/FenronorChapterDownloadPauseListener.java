/*
 * Logs a debug line when a chapter audio download pauses; the stored activity reference goes
 * unused, and the queue is neither advanced nor resumed here.
 */
package app.listeners;

import app.util.AppLog;
import com.downloader.OnPauseListener;
import com.ws.divyabharat.activity.FenronorChapterListActivity;

public class FenronorChapterDownloadPauseListener implements OnPauseListener {
    public final FenronorChapterListActivity activity;

    public FenronorChapterDownloadPauseListener(FenronorChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
        AppLog.logDebug("onPause: ");
    }
}

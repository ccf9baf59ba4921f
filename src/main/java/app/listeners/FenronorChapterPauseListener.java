package app.listeners;

import app.util.AppLog;
import com.downloader.OnPauseListener;
import com.ws.divyabharat.activity.FenronorChapterListActivity;

/**
 * Download pause callback; it only logs and does not change the queue.
 */
public class FenronorChapterPauseListener implements OnPauseListener {
    public final FenronorChapterListActivity activity;

    public FenronorChapterPauseListener(FenronorChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
        AppLog.logDebug("onPause: ");
    }
}

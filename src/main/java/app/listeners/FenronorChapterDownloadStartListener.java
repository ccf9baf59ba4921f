/*
 * Receives the start or resume notice for a chapter audio download and does nothing with it; the
 * activity reference it holds is unused.
 */
package app.listeners;

import com.downloader.OnStartOrResumeListener;
import com.ws.divyabharat.activity.FenronorChapterListActivity;

public class FenronorChapterDownloadStartListener implements OnStartOrResumeListener {
    public final FenronorChapterListActivity activity;

    public FenronorChapterDownloadStartListener(FenronorChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartOrResume() {

    }
}

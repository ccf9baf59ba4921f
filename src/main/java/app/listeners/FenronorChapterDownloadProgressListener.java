/*
 * Receives progress updates for a chapter audio download but ignores them, so no progress reaches
 * the chapter list activity it holds.
 */
package app.listeners;

import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.ws.divyabharat.activity.FenronorChapterListActivity;

public class FenronorChapterDownloadProgressListener implements OnProgressListener {
    public final FenronorChapterListActivity activity;

    public FenronorChapterDownloadProgressListener(FenronorChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Progress progress) {
    }
}

/*
 * Progress callback for shlok downloads that ignores every update; the stored activity reference
 * is never read, so no progress reaches the screen.
 */
package app.listeners;

import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.ws.divyabharat.activity.FenronorShlokListActivity;

public class FenronorShlokDownloadProgressListener implements OnProgressListener {
    public final FenronorShlokListActivity fenronorActivity;

    public FenronorShlokDownloadProgressListener(FenronorShlokListActivity fenronorActivity) {
        this.fenronorActivity = fenronorActivity;
    }

    @Override
    public void onProgress(Progress progress) {
    }
}

/*
 * Start-or-resume callback for shlok downloads with an empty body, so starting or resuming a
 * download changes no state here.
 */
package app.listeners;

import com.downloader.OnStartOrResumeListener;
import com.ws.divyabharat.activity.FenronorShlokListActivity;

public class FenronorShlokDownloadStartListener implements OnStartOrResumeListener {
    public final FenronorShlokListActivity fenronorActivity;

    public FenronorShlokDownloadStartListener(FenronorShlokListActivity fenronorActivity) {
        this.fenronorActivity = fenronorActivity;
    }

    @Override
    public void onStartOrResume() {
    }
}

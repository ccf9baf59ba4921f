/*
 * Completion and error callback for one shlok download in a queue that FenronorShlokListActivity
 * works through one item at a time. On success it records the local file path and the downloaded
 * flag on the item and saves the item through DatabaseHelper. On either outcome it advances the
 * activity's shlokIndex and asks for the next download, so one failure does not halt the rest.
 */
package app.listeners;

import com.downloader.OnDownloadListener;
import com.ws.divyabharat.activity.FenronorShlokListActivity;

import app.database.DatabaseHelper;
import app.model.ResultList;
import app.util.AppLog;

public class FenronorShlokDownloadListener implements OnDownloadListener {
    public final FenronorShlokListActivity fenronorActivity;
    public final ResultList downloadItem;

    public FenronorShlokDownloadListener(FenronorShlokListActivity fenronorActivity, ResultList downloadItem) {
        this.fenronorActivity = fenronorActivity;
        this.downloadItem = downloadItem;
    }

    @Override
    public void onDownloadComplete() {
        // For example, "a/b/s1.mp3" gives "s1.mp3"; a path with no '/' gives lastIndexOf -1, so
        // the whole path is kept.
        String shlokFilepath = downloadItem.shlokFilepath;
        // local file name is the part of the remote path after the last '/'
        String path = fenronorActivity.downloadDirectory.getPath()
                + "/"
                + shlokFilepath.substring(shlokFilepath.lastIndexOf('/') + 1, shlokFilepath.length());
        AppLog.logDebug("onDownloadComplete : Path " + path);
        AppLog.logDebug("onDownloadComplete : Name  " + downloadItem.shlokName);
        //Download completed for this Shlok
        downloadItem.shlokDownloadFilePath = path;
        downloadItem.isShlokDownloaded = true;
        DatabaseHelper.updateShlok(downloadItem);
        // The index is raised before downloadNextShlok is called, so that call sees the following
        // item.
        fenronorActivity.shlokIndex++;
        fenronorActivity.downloadNextShlok();
    }

    @Override
    public void onError(com.downloader.Error error) {
        AppLog.logDebug("Error: " + error.toString());
        fenronorActivity.shlokIndex++;
        fenronorActivity.downloadNextShlok();
    }
}

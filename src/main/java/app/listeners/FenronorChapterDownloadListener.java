/*
 * Finishes one step of the chapter's one-after-another audio download. On success it records the
 * local file path on the shlok, marks it free and downloaded, and saves it. On success or error it
 * raises the activity's downloadIndex and asks for the next file, so one failed file does not
 * stall the rest.
 */
package app.listeners;

import app.database.DatabaseHelper;
import app.model.ResultList;
import app.util.AppLog;
import com.downloader.OnDownloadListener;
import com.ws.divyabharat.activity.FenronorChapterListActivity;

public class FenronorChapterDownloadListener implements OnDownloadListener {
    public final FenronorChapterListActivity activity;
    public final ResultList chapterItem;

    public FenronorChapterDownloadListener(FenronorChapterListActivity activity, ResultList chapterItem) {
        this.activity = activity;
        this.chapterItem = chapterItem;
    }

    @Override
    public void onDownloadComplete() {
        // For a shlokFilepath of "audio/ch1/s1.mp3" the local path becomes the download directory
        // plus "/s1.mp3"; a path with no '/' is used whole, since lastIndexOf returns -1 and the
        // substring starts at 0.
        String shlokFilepath = chapterItem.shlokFilepath;
        // file name is the part after the last '/'
        String filePath = activity.downloadDirectory.getPath() + "/" + shlokFilepath.substring(shlokFilepath.lastIndexOf('/') + 1, shlokFilepath.length());
        AppLog.logDebug("onDownloadComplete : Path " + filePath);
        AppLog.logDebug("onDownloadComplete : Name  " + chapterItem.shlokName);
        chapterItem.shlokDownloadFilePath = filePath;
        chapterItem.shlokIsfree = 1;
        chapterItem.isShlokDownloaded = true;

        DatabaseHelper.updateShlok(chapterItem);
        activity.downloadIndex++;
        activity.downloadNextAudio();
    }

    @Override
    public void onError(com.downloader.Error error) {
        AppLog.logDebug("Error: " + error.toString() + ": Shlok Name :" + chapterItem.shlokName);
        activity.downloadIndex++;
        activity.downloadNextAudio();
    }
}

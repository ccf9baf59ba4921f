/*
 * Dialog button handler that closes the paid-download dialog, raises the shared refresh flag and
 * records in the database that the activity's current chapter is downloaded.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ws.divyabharat.activity.FenronorShlokListActivity;

import app.database.DatabaseHelper;
import app.util.AppUtils;

public class FenronorPaidDownloadDoneListener implements DialogInterface.OnClickListener {
    public final FenronorShlokListActivity activity;

    public FenronorPaidDownloadDoneListener(FenronorShlokListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Set before the database write; both steps change static state that outlives this dialog.
        AppUtils.needsRefresh = true;
        DatabaseHelper.setChapterDownloaded(activity.chapterId, true);
    }
}

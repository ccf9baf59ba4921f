/*
 * Dialog button handler for the chapter list screen that closes the dialog and does nothing else,
 * whichever button it is attached to.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ws.divyabharat.activity.FenronorChapterListActivity;

public class FenronorChapterDownloadDoneListener implements DialogInterface.OnClickListener {
    final FenronorChapterListActivity activity;

    public FenronorChapterDownloadDoneListener(FenronorChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dialog button handler that only closes the dialog after a free download. Unlike the paid
 * handler, it sets no refresh flag and writes nothing to the database.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ws.divyabharat.activity.FenronorShlokListActivity;

public class FenronorFreeDownloadDoneListener implements DialogInterface.OnClickListener {

    public final FenronorShlokListActivity fenronorActivity;

    public FenronorFreeDownloadDoneListener(FenronorShlokListActivity fenronorActivity) {
        this.fenronorActivity = fenronorActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

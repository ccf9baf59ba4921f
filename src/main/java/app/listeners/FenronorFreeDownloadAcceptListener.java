/*
 * Dialog button handler that closes the free-download dialog and then asks the shlok list activity
 * to request storage permission.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ws.divyabharat.activity.FenronorShlokListActivity;

public class FenronorFreeDownloadAcceptListener implements DialogInterface.OnClickListener {
    public final FenronorShlokListActivity activity;

    public FenronorFreeDownloadAcceptListener(FenronorShlokListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Runs after dismiss, so the permission request comes once the dialog is closed.
        FenronorShlokListActivity.requestStoragePermission(activity);
    }
}

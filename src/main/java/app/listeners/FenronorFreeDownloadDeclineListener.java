/*
 * Dialog button handler that only closes the free-download dialog, so declining starts no
 * permission request and no further work here.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ws.divyabharat.activity.FenronorShlokListActivity;

public class FenronorFreeDownloadDeclineListener implements DialogInterface.OnClickListener {
    public final FenronorShlokListActivity activity;

    public FenronorFreeDownloadDeclineListener(FenronorShlokListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

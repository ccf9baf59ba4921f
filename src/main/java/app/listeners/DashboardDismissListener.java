/*
 * Dialog button handler that dismisses the dialog that was clicked; onClick never reads the stored
 * dashboard.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ws.divyabharat.activity.DashboardActivity;

public class DashboardDismissListener implements DialogInterface.OnClickListener {
    public final DashboardActivity dashboard;

    public DashboardDismissListener(DashboardActivity dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss() closes the dialog without firing a cancel listener, unlike
        // DashboardCancelListener.
        dialog.dismiss();
    }
}

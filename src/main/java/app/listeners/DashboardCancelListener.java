/*
 * Dialog button handler that cancels the dialog that was clicked; onClick never reads the stored
 * dashboard.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ws.divyabharat.activity.DashboardActivity;

public class DashboardCancelListener implements DialogInterface.OnClickListener {
    public final DashboardActivity dashboard;

    public DashboardCancelListener(DashboardActivity dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // It calls cancel() rather than dismiss(), so any cancel listener set on the dialog also
        // runs.
        dialog.cancel();
    }
}

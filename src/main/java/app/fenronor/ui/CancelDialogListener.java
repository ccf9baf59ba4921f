/*
 * Handles the negative button of the clear-notifications confirmation in NotificationFragment: it
 * closes the dialog and refreshes the current notification list without changing any data.
 */
package app.fenronor.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final NotificationFragment fragment;

    public CancelDialogListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        fragment.notificationAdapter.notifyDataSetChanged();
    }

}

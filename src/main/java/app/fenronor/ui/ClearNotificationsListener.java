/*
 * Handles the positive button of the clear-notifications confirmation: it closes the dialog,
 * deletes every row from the notification table, then reloads the fragment so it shows the empty
 * state and drops the menu.
 */
package app.fenronor.ui;

import android.content.DialogInterface;

import app.database.DatabaseHelper;

public class ClearNotificationsListener implements DialogInterface.OnClickListener {
    public final NotificationFragment fragment;

    public ClearNotificationsListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        DatabaseHelper.getDatabase().execSQL("delete from notification");
        fragment.loadNotifications();
    }

}

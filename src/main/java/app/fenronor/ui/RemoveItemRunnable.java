/*
 * Removes one notification from NotificationFragment's in-memory list by index and refreshes the
 * view, switching to the empty layout when the last item is removed.
 */
package app.fenronor.ui;

import android.view.View;

public class RemoveItemRunnable implements Runnable {
    public final NotificationFragment fragment;
    public final int position;

    public RemoveItemRunnable(NotificationFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // Only the list changes, not the database; position must be within the list's range, or
        // remove throws. The visibility changes below require this to run on the main thread.
        fragment.notifications.remove(position);
        fragment.notificationAdapter.notifyDataSetChanged();

        if (fragment.notifications.size() == 0) {
            fragment.noNotificationLayout.setVisibility(View.VISIBLE);
            fragment.notificationRecyclerView.setVisibility(View.GONE);
        } else {
            fragment.notificationRecyclerView.setVisibility(View.VISIBLE);
            fragment.noNotificationLayout.setVisibility(View.GONE);
        }
    }

}

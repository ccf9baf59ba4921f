/*
 * Lists stored notifications from DatabaseHelper.getNotifications in a vertical RecyclerView, or
 * shows an empty-state layout when there are none. loadNotifications rebuilds the list and the
 * adapter, and turns the options menu on only when there is something to delete. onCreateView
 * calls it once, and ClearNotificationsListener calls it again after wiping the table. The delete
 * action asks for confirmation, with ClearNotificationsListener and CancelDialogListener handling
 * the two answers, while RemoveItemRunnable uses the public fields to drop single items.
 */
package app.fenronor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;

import app.adapter.NotificationAdapter;
import app.database.DatabaseHelper;
import app.listener.NotificationDeleteListener;
import app.model.NotificationModel;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends Fragment implements NotificationDeleteListener {

    /**
     * Created only in the non-empty branch of loadNotifications; the delete menu that leads to
     * CancelDialogListener is enabled in that same branch.
     */
    public NotificationAdapter notificationAdapter;
    /**
     * Shared with RemoveItemRunnable, which removes entries from it by index.
     */
    public List<NotificationModel> notifications;
    public Context context;
    public RecyclerView notificationRecyclerView;
    public LinearLayout noNotificationLayout;
    public View rootView;

    public NotificationFragment() {
    }

    @SuppressLint("ValidFragment")
    public NotificationFragment(boolean deleted) {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        context = getActivity();
        ((DashboardActivity) getActivity()).restoreView.setVisibility(View.GONE);
        this.getActivity().setTitle(getResources().getString(R.string.notifications));

        notificationRecyclerView = rootView.findViewById(R.id.rvNotificationList);
        noNotificationLayout = rootView.findViewById(R.id.no_notification);

        // The two views must be found first, because loadNotifications sets their visibility.
        loadNotifications();

        return rootView;
    }

    /**
     * Rebuilds everything from the database on each call instead of patching the current list. For
     * example, with 3 rows it shows the list and enables the menu; after the table is cleared it
     * finds 0 rows, shows the empty layout and removes the menu.
     */
    public final void loadNotifications() {
        notifications = new ArrayList<NotificationModel>();
        notifications = DatabaseHelper.getNotifications();

        if (notifications.size() > 0) {
            notificationRecyclerView.setVisibility(View.VISIBLE);
            noNotificationLayout.setVisibility(View.GONE);
            setHasOptionsMenu(true);

            // A new adapter is built on each load, with this fragment passed as its delete
            // listener.
            notificationAdapter = new NotificationAdapter(context, notifications, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            notificationRecyclerView.setLayoutManager(linearLayoutManager);
            notificationRecyclerView.setHasFixedSize(true);
            notificationRecyclerView.setItemAnimator(new DefaultItemAnimator());
            notificationRecyclerView.setAdapter(notificationAdapter);
        } else {
            noNotificationLayout.setVisibility(View.VISIBLE);
            notificationRecyclerView.setVisibility(View.GONE);
            setHasOptionsMenu(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Only called while setHasOptionsMenu(true) is in effect, that is, while notifications
        // exist.
        inflater.inflate(R.menu.menu_temple_layout, menu);
    }

    /**
     * Returns true only for delete_action; any other item returns false, which leaves it to the
     * host to handle.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_action:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                Drawable dr = getResources().getDrawable(R.mipmap.ic_divyabharat);
                alertDialog.setIcon(dr);
                alertDialog.setTitle(getResources().getString(R.string.app_name));
                alertDialog.setMessage("Do you want to remove all notifications?");
                // Yes clears the table through ClearNotificationsListener; No only dismisses the
                // dialog and refreshes the list.
                ClearNotificationsListener yesListener = new ClearNotificationsListener(this);
                alertDialog.setPositiveButton("Yes", yesListener);

                CancelDialogListener noListener = new CancelDialogListener(this);
                alertDialog.setNegativeButton("No", noListener);

                AlertDialog alert1 = alertDialog.create();
                alert1.show();
                return true;
            default:
                break;

        }

        return false;
    }
}

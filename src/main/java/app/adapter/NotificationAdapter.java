package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.NotificationDetailActivity;

import app.database.DatabaseHelper;
import app.fenronor.ui.NotificationFragment;
import app.fenronor.ui.RemoveItemRunnable;
import app.imageloader.ImageLoader;
import app.listener.NotificationDeleteListener;
import app.model.NotificationModel;

import java.util.List;

/**
 * RecyclerView adapter for the stored notifications: title, image and description per row. A tap
 * opens the detail screen; the delete icon removes the row from the database and the list.
 */
public class NotificationAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<NotificationModel> notifications;
    /**
     * The NotificationFragment that shows this list.
     */
    public NotificationDeleteListener listener;
    public ImageLoader imageLoader;

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView title, description;
        public ImageView image, deleteButton;

        public NotificationViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txtNotificationTitle);
            description = view.findViewById(R.id.txtNotificationDescription);
            image = view.findViewById(R.id.imgNotification);
            deleteButton = view.findViewById(R.id.imgDelete);
        }
    }

    /**
     * The listener must be a NotificationFragment, because the delete tap casts it.
     */
    public NotificationAdapter(Context context, List<NotificationModel> notifications, NotificationDeleteListener listener) {
        this.context = context;
        this.notifications = notifications;
        this.listener = listener;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        final NotificationModel notification = notifications.get(position);

        viewHolder.title.setText(notification.notificationTitle);
        viewHolder.description.setText(notification.description);
        // Null and empty image strings both hide the view. Both branches set visibility so
        // recycled holders do not keep the previous state.
        if (notification.notificationImage != null && !notification.notificationImage.equalsIgnoreCase("")) {
            viewHolder.image.setVisibility(View.VISIBLE);
            imageLoader.displayImage(notification.notificationImage, viewHolder.image);
        } else {
            viewHolder.image.setVisibility(View.GONE);
        }

        // A new listener per bind captures this position; the list is redrawn after a removal.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field the detail screen shows is passed as an extra.
                Intent intent = new Intent(context, NotificationDetailActivity.class);
                intent.putExtra("notificationId", notification.notificationId);
                intent.putExtra("notificationTitle", notification.notificationTitle);
                intent.putExtra("notificationDescription", notification.description);
                intent.putExtra("notificationImage", notification.notificationImage);
                context.startActivity(intent);
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is matched on the id column using notification.id, not notificationId.
                // It is deleted from the database before it leaves the list.
                DatabaseHelper.getDatabase().delete("notification", "id = ?",
                        new String[]{String.valueOf(notification.id)});
                // getActivity() is null when the fragment is not attached, so this tap needs an
                // attached fragment.
                NotificationFragment fragment = (NotificationFragment) listener;
                // The removal uses the position captured at bind time and runs on the UI thread.
                fragment.getActivity().runOnUiThread(new RemoveItemRunnable(fragment, position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}

/*
 * Implements ContentCallback for the notification detail activity, declaring no methods of its own
 * and storing only the activity reference.
 */
package app.listeners;

import common.callback.ContentCallback;
import com.ws.divyabharat.activity.NotificationDetailActivity;

public class NotificationDetailListener implements ContentCallback {
    public final NotificationDetailActivity activity;

    public NotificationDetailListener(NotificationDetailActivity activity) {
        this.activity = activity;
    }
}

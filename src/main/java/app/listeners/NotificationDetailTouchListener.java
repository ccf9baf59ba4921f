/*
 * Consumes move events on the view it is attached to, so the view never handles drag moves, and
 * returns false for taps and other actions so the view handles them normally.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.ws.divyabharat.activity.NotificationDetailActivity;

public class NotificationDetailTouchListener implements View.OnTouchListener {
    public final NotificationDetailActivity activity;

    public NotificationDetailTouchListener(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}

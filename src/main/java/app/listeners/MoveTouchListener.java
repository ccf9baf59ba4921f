/*
 * Consumes only ACTION_MOVE events by returning true, so drags never reach the view's own handling
 * while down, up and other events pass through.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;

public class MoveTouchListener implements View.OnTouchListener {
    final AdhyayPlayerActivity activity;

    public MoveTouchListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return (event.getAction() == MotionEvent.ACTION_MOVE);
    }
}

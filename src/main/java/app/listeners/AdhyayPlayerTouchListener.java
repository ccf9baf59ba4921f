/*
 * Consumes move events on the view it is attached to, so drags are swallowed, while taps and other
 * actions return false and go to the view's normal handling.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;

public class AdhyayPlayerTouchListener implements View.OnTouchListener {

    public final AdhyayPlayerActivity activity;

    public AdhyayPlayerTouchListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;

    }
}

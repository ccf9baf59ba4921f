/*
 * Task that, when run, clears the activity's seeking flag to mark that a seek has finished.
 */
package app.listeners;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;

public class AdhyaySeekDoneRunnable implements Runnable {
    final AdhyayPlayerActivity activity;

    public AdhyaySeekDoneRunnable(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.seeking = false;
    }
}

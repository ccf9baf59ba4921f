package app.listeners;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;

/**
 * Clears the seeking flag, typically posted after a delay once a seek is done.
 */
public class ResetFlagRunnable implements Runnable {
    final AdhyayPlayerActivity activity;

    public ResetFlagRunnable(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.seeking = false;
    }
}

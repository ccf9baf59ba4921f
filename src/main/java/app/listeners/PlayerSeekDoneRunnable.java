/*
 * Runs after a seek has finished and clears the activity's isSeeking flag, so that code reading
 * the flag treats the seek as over.
 */
package app.listeners;

import com.ws.divyabharat.activity.PlayerActivity;

public class PlayerSeekDoneRunnable implements Runnable {
    public final PlayerActivity playerActivity;

    public PlayerSeekDoneRunnable(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void run() {
        playerActivity.isSeeking = false;
    }
}

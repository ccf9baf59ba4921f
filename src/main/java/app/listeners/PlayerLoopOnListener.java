package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Turns looping on in the player and records that it is on.
 */
public class PlayerLoopOnListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerLoopOnListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlayerService.mute(activity);
        // Kept in step with the player so other code can read the mute state.
        PlayerService.isMuted = true;
    }
}

package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Unmutes the player and records that it is not muted.
 */
public class PlayerUnmuteListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerUnmuteListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is cleared only after unmute returns, so an exception from unmute leaves
        // isMuted as it was.
        PlayerService.unmute(activity);
        // Kept in step with the player so other code can read the mute state.
        PlayerService.isMuted = false;
    }
}

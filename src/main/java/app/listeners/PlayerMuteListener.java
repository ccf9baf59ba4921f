package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Mutes the player and records that it is muted.
 */
public class PlayerMuteListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerMuteListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // mute runs first, so the flag is set only once that call has returned without throwing.
        PlayerService.mute(activity);
        // Kept in step with the player so other code can read the mute state.
        PlayerService.isMuted = true;
    }
}

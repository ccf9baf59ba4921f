package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Stops playback and then refreshes the shown playback state.
 */
public class PlayerStopListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerStopListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayerService.stop(activity);
        // Runs after stop so the displayed state reflects the stopped player.
        PlayerService.updatePlaybackState(activity);
    }
}

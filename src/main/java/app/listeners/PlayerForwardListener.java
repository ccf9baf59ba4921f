package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Skips 10 seconds forward and then refreshes the shown playback state.
 */
public class PlayerForwardListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerForwardListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Positions are in milliseconds, so 65000 becomes 75000. mediaPlayer must exist when the
        // button is clicked.
        PlayerService.seekTo(activity, PlayerService.mediaPlayer.getCurrentPosition() + 10000);
        // Runs after the 10 second skip forward so the displayed state reflects the new position.
        PlayerService.requestUpdate(activity);
    }
}

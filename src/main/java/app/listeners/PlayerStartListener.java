package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Starts playback and then refreshes the shown playback state.
 */
public class PlayerStartListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerStartListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayerService.play(activity);
        // Runs after play so the displayed state reflects the new playback.
        PlayerService.updatePlaybackState(activity);
    }
}

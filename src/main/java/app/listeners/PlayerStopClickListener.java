package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Stops playback, then refreshes the UI so the controls show the stopped state.
 */
public class PlayerStopClickListener implements View.OnClickListener {
    final PlayerActivity activity;
    public PlayerStopClickListener(PlayerActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        PlayerService.stop(activity);
        PlayerService.updateState(activity);
    }
}

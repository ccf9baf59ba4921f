package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Pauses playback; unlike start and stop, no state refresh is triggered here.
 */
public class PlayerPauseListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerPauseListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayerService.pause(activity);
    }
}

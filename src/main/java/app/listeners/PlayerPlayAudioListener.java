package app.listeners;

import android.view.View;

import app.util.AppLog;
import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Play button handler for the player screen.
 */
public class PlayerPlayAudioListener implements View.OnClickListener {

    public final PlayerActivity activity;

    public PlayerPlayAudioListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logDebug("Play Audio");
        // The buttons swap before playback starts, so pause is already visible while play
        // runs.
        activity.pauseButton.setVisibility(View.VISIBLE);
        activity.playButton.setVisibility(View.GONE);
        PlayerService.play(activity);
    }
}

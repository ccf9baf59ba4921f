package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Click handler that moves the selection back one item and plays it.
 */
public class AdhyayPlayerPlayListener implements View.OnClickListener {

    public final AdhyayPlayerActivity activity;

    public AdhyayPlayerPlayListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The selection must change before loading, or the current item is reloaded instead.
        PlayerService.selectPrevious(activity);
        PlayerService.loadSelected(activity);
        // Playback starts only when a player exists and is not already playing.
        if (PlayerService.mediaPlayer != null && !PlayerService.mediaPlayer.isPlaying()) {
            PlayerService.startPlayback(activity);
        }
    }
}

package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Click handler that skips 10 seconds back and plays on.
 */
public class AdhyayRewindListener implements View.OnClickListener {

    public final AdhyayPlayerActivity activity;

    public AdhyayRewindListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Example: at 45000 ms the target is 35000 ms; at 4000 ms it is -6000, passed on unchanged.
     */
    @Override
    public void onClick(View v) {

        // The new position is counted from where playback is now.
        PlayerService.seekTo(activity, PlayerService.mediaPlayer.getCurrentPosition() - 10000);
        // Playback starts only when a player exists and is not already playing.
        if (PlayerService.mediaPlayer != null && !PlayerService.mediaPlayer.isPlaying()) {
            PlayerService.play(activity);
        }
    }


}

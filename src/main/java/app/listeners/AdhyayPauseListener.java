/*
 * Handles the pause button: it swaps the activity's buttons so that only play is visible, then
 * asks PlayerService to pause, passing the activity as the context.
 */
package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import app.util.AppLog;

public class AdhyayPauseListener implements View.OnClickListener {
    public final AdhyayPlayerActivity adhyayActivity;

    public AdhyayPauseListener(AdhyayPlayerActivity adhyayActivity) {
        this.adhyayActivity = adhyayActivity;
    }

    @Override
    public void onClick(View view) {
        AppLog.logDebug("Pause Audio");
        // This is the mirror of AdhyayPlayListener, so the two buttons take turns being visible.
        adhyayActivity.playButton.setVisibility(View.VISIBLE);
        adhyayActivity.pauseButton.setVisibility(View.GONE);
        PlayerService.pause(adhyayActivity);
    }
}

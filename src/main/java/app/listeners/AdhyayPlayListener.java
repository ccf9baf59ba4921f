/*
 * Handles the play button: it swaps the activity's buttons so that only pause is visible, then
 * asks PlayerService to play, passing the activity as the context.
 */
package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import app.util.AppLog;

public class AdhyayPlayListener implements View.OnClickListener {
    public final AdhyayPlayerActivity adhyayActivity;

    public AdhyayPlayListener(AdhyayPlayerActivity adhyayActivity) {
        this.adhyayActivity = adhyayActivity;
    }

    @Override
    public void onClick(View view) {
        AppLog.logDebug("Play Audio");
        adhyayActivity.pauseButton.setVisibility(View.VISIBLE);
        adhyayActivity.playButton.setVisibility(View.GONE);
        PlayerService.play(adhyayActivity);
    }
}

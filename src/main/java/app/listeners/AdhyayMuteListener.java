/*
 * Click handler that mutes playback through the player service and then redraws the activity's
 * mute controls in their muted state.
 */
package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

public class AdhyayMuteListener implements View.OnClickListener {

    public final AdhyayPlayerActivity activity;

    public AdhyayMuteListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayerService.mute(activity);
        // Stored on the service too, so code reading the static flag sees the mute.
        PlayerService.isMuted = true;
        AdhyayPlayerActivity.updateMuteLayout(activity, true);
    }
}

/*
 * Click handler that unmutes playback through the player service and then redraws the activity's
 * mute controls in their unmuted state.
 */
package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

public class AdhyayUnmuteListener implements View.OnClickListener {

    public final AdhyayPlayerActivity activity;

    public AdhyayUnmuteListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayerService.unmute(activity);
        // Cleared on the service too, so code reading the static flag sees the unmute.
        PlayerService.isMuted = false;
        AdhyayPlayerActivity.updateMuteLayout(activity, false);
    }
}

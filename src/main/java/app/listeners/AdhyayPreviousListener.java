/*
 * Click handler that steps the player service back to the previous track, then asks it for a state
 * update so the screen shows that track.
 */
package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

public class AdhyayPreviousListener implements View.OnClickListener {
    public final AdhyayPlayerActivity adhyayActivity;

    public AdhyayPreviousListener(AdhyayPlayerActivity adhyayActivity) {
        this.adhyayActivity = adhyayActivity;
    }

    @Override
    public void onClick(View view) {
        PlayerService.previous(adhyayActivity);
        PlayerService.requestUpdate(adhyayActivity);
    }
}

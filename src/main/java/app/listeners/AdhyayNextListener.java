package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Click handler that moves the player service to the next track and asks it to refresh the screen.
 */
public class AdhyayNextListener implements View.OnClickListener {
    public final AdhyayPlayerActivity adhyayActivity;

    public AdhyayNextListener(AdhyayPlayerActivity adhyayActivity) {
        this.adhyayActivity = adhyayActivity;
    }

    @Override
    public void onClick(View view) {
        // Refreshes the state after moving on, so the UI shows the new track.
        PlayerService.next(adhyayActivity);
        PlayerService.requestUpdate(adhyayActivity);
    }
}

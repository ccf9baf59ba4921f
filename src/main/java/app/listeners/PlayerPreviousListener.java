package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Moves to the previous track, then refreshes the UI state from the service.
 */
public class PlayerPreviousListener implements View.OnClickListener {
    final PlayerActivity activity;
    public PlayerPreviousListener(PlayerActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // previous is a static service call given the activity. This listener keeps no track state
        // of its own.
        PlayerService.previous(activity);
        // The state update must follow previous so the controls reflect the new track.
        PlayerService.requestUpdate(activity);
    }
}

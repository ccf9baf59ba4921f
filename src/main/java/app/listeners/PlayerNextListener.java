package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Moves to the next track, then refreshes the UI so the controls show the new track.
 */
public class PlayerNextListener implements View.OnClickListener {
    final PlayerActivity activity;
    public PlayerNextListener(PlayerActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        PlayerService.next(activity);
        // Placed after next. An update requested before it would reflect the track being left.
        PlayerService.requestUpdate(activity);
    }
}

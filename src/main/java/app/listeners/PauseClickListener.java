/*
 * The play and pause buttons are swapped inside the click handler itself, before
 * PlayerService.pause is called, so the visible state changes regardless of what the service then
 * does.
 */
package app.listeners;

import android.view.View;

import app.util.AppLog;
import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

public class PauseClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    public PauseClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logDebug("Pause Audio");
        activity.playButton.setVisibility(View.VISIBLE);
        activity.pauseButton.setVisibility(View.GONE);
        PlayerService.pause(activity);
    }
}

package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Passes the repeat action straight to the player service.
 */
public class PlayerRepeatListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerRepeatListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayerService.repeat(activity);
    }
}

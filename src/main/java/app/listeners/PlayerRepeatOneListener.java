/*
 * Handles a tap on the first repeat option. It gives that option a white background with black
 * text, gives the other four a transparent background with white text, and sets the shared repeat
 * count back to one.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.PlayerActivity;

import app.util.AppUtils;

public class PlayerRepeatOneListener implements View.OnClickListener {
    public final PlayerActivity playerActivity;

    public PlayerRepeatOneListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(View view) {
        playerActivity.repeat1Text.setBackgroundColor(playerActivity.getResources().getColor(R.color.colorWhite));
        playerActivity.repeat1Text.setTextColor(playerActivity.getResources().getColor(R.color.colorBlack));
        playerActivity.repeat2Text.setBackgroundColor(Color.TRANSPARENT);
        playerActivity.repeat2Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
        playerActivity.repeat3Text.setBackgroundColor(Color.TRANSPARENT);
        playerActivity.repeat3Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
        playerActivity.repeat4Text.setBackgroundColor(Color.TRANSPARENT);
        playerActivity.repeat4Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
        playerActivity.repeat5Text.setBackgroundColor(Color.TRANSPARENT);
        playerActivity.repeat5Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
        // With 1, PlayerService.onCompletion checks playCount (1) < 1, which is false. No replay
        // happens, so each song plays once and the queue moves straight on, or COMPLETE_ACTION is
        // sent after the last song.
        AppUtils.repeatCount = 1;
    }
}

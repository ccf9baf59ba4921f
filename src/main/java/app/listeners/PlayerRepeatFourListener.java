/*
 * Handles a tap on the fourth repeat option. It highlights that option in white with black text
 * and clears the other four to transparent with white text. It then stores 4 as the repeat count
 * that PlayerService checks when a song ends.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import app.util.AppUtils;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.PlayerActivity;

public class PlayerRepeatFourListener implements View.OnClickListener {

    public final PlayerActivity activity;

    public PlayerRepeatFourListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.repeat1Text.setBackgroundColor(Color.TRANSPARENT);
        activity.repeat1Text.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeat2Text.setBackgroundColor(Color.TRANSPARENT);
        activity.repeat2Text.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeat3Text.setBackgroundColor(Color.TRANSPARENT);
        activity.repeat3Text.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeat4Text.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        activity.repeat4Text.setTextColor(activity.getResources().getColor(R.color.colorBlack));

        activity.repeat5Text.setBackgroundColor(Color.TRANSPARENT);
        activity.repeat5Text.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        // Takes effect at the next completion. For example, if the song has already started three
        // times, 3 < 4 replays it once more, and at the following completion 4 < 4 fails, so the
        // next song loads.
        AppUtils.repeatCount = 4;
    }
}

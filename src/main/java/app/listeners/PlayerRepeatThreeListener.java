/*
 * Handles a tap on the third repeat option. It draws that option as selected (white background,
 * black text) and the other four as unselected (transparent, white text). It then sets the shared
 * repeat count to three for PlayerService's completion handling.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import app.util.AppUtils;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.PlayerActivity;

public class PlayerRepeatThreeListener implements View.OnClickListener {

    public final PlayerActivity activity;

    public PlayerRepeatThreeListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.repeat1Text.setBackgroundColor(Color.TRANSPARENT);
        activity.repeat1Text.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeat2Text.setBackgroundColor(Color.TRANSPARENT);
        activity.repeat2Text.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeat3Text.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        activity.repeat3Text.setTextColor(activity.getResources().getColor(R.color.colorBlack));

        activity.repeat4Text.setBackgroundColor(Color.TRANSPARENT);
        activity.repeat4Text.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeat5Text.setBackgroundColor(Color.TRANSPARENT);
        activity.repeat5Text.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        // A lower value can end the repeats early. If the song has already started four times and
        // this sets 3, then 4 < 3 is false at the next completion and the next song loads.
        AppUtils.repeatCount = 3;

    }
}

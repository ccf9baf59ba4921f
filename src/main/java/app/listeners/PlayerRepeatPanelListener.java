/*
 * Opens and closes the panel of five repeat options, using the activity's isInitialized flag to
 * remember whether it is open. Each tap flips that flag, shows or hides repeatOptionsLayout, and
 * removes the highlight from all five options; the option listeners later mark a single choice.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.PlayerActivity;

public class PlayerRepeatPanelListener implements View.OnClickListener {
    public final PlayerActivity playerActivity;

    public PlayerRepeatPanelListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(View view) {
        // A false isInitialized means the panel is closed, so this tap opens it. The flag must
        // flip here, otherwise the next tap would open the panel again instead of closing it.
        if (!playerActivity.isInitialized) {
            playerActivity.isInitialized = true;
            playerActivity.repeatOptionsLayout.setVisibility(View.VISIBLE);
            // Opening shows no option highlighted, even when AppUtils.repeatCount already holds an
            // earlier choice, because this listener never reads that value.
            playerActivity.repeat1Text.setBackgroundColor(Color.TRANSPARENT);
            playerActivity.repeat1Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
            playerActivity.repeat2Text.setBackgroundColor(Color.TRANSPARENT);
            playerActivity.repeat2Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
            playerActivity.repeat3Text.setBackgroundColor(Color.TRANSPARENT);
            playerActivity.repeat3Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
            playerActivity.repeat4Text.setBackgroundColor(Color.TRANSPARENT);
            playerActivity.repeat4Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
            playerActivity.repeat5Text.setBackgroundColor(Color.TRANSPARENT);
            playerActivity.repeat5Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
        } else {
            // Closing clears the highlights, but AppUtils.repeatCount keeps the last chosen value.
            playerActivity.isInitialized = false;
            // GONE rather than INVISIBLE, so the closed panel takes up no space in the layout.
            playerActivity.repeatOptionsLayout.setVisibility(View.GONE);
            playerActivity.repeat1Text.setBackgroundColor(Color.TRANSPARENT);
            playerActivity.repeat1Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
            playerActivity.repeat2Text.setBackgroundColor(Color.TRANSPARENT);
            playerActivity.repeat2Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
            playerActivity.repeat3Text.setBackgroundColor(Color.TRANSPARENT);
            playerActivity.repeat3Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
            playerActivity.repeat4Text.setBackgroundColor(Color.TRANSPARENT);
            playerActivity.repeat4Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
            playerActivity.repeat5Text.setBackgroundColor(Color.TRANSPARENT);
            playerActivity.repeat5Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
        }
    }
}

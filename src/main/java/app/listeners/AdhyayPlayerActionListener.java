package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Passes the click to PlayerService.handleAction with the activity; the view argument is ignored.
 */
public class AdhyayPlayerActionListener implements View.OnClickListener {

    public final AdhyayPlayerActivity activity;

    public AdhyayPlayerActionListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayerService.handleAction(activity);
    }
}

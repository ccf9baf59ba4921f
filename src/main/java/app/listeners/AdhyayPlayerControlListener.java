package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

/**
 * Passes the click to PlayerService.handleControl with the activity; the view argument is ignored.
 */
public class AdhyayPlayerControlListener implements View.OnClickListener {

    public final AdhyayPlayerActivity activity;

    public AdhyayPlayerControlListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayerService.handleControl(activity);
    }
}

package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

public class AdhyayStopListener implements View.OnClickListener {
    public final AdhyayPlayerActivity adhyayActivity;

    public AdhyayStopListener(AdhyayPlayerActivity adhyayActivity) {
        this.adhyayActivity = adhyayActivity;
    }

    @Override
    public void onClick(View view) {
        // Refreshes the state after stopping, so the controls match the stopped player.
        PlayerService.stopAudio(adhyayActivity);
        PlayerService.refreshState(adhyayActivity);
    }
}

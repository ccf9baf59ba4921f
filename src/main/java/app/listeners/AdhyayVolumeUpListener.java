/*
 * Each click raises the music audio stream by one step through the system AudioManager.
 * FLAG_SHOW_UI makes the system volume panel appear, and the player service and its mute flag are
 * not touched.
 */
package app.listeners;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;

/**
 * Turns the music volume up; the view argument is ignored.
 */
public class AdhyayVolumeUpListener implements View.OnClickListener {

    public final AdhyayPlayerActivity activity;

    public AdhyayVolumeUpListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }
}

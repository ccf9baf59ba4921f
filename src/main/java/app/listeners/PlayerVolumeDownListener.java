package app.listeners;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;

/**
 * Turns the music volume down (volume-minus view); no state refresh is triggered here.
 */
public class PlayerVolumeDownListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerVolumeDownListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Lowers STREAM_MUSIC by one step and shows the system volume panel; at the minimum the level
     * stays where it is.
     */
    @Override
    public void onClick(View v) {
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
}

/*
 * Each tap asks the AudioManager to raise STREAM_MUSIC by one step. FLAG_SHOW_UI makes the system
 * volume panel appear, so the user sees the new level.
 */
package app.listeners;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;

/**
 * Turns the music volume up (volume-plus view).
 */
public class PlayerVolumeUpListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerVolumeUpListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }
}

/*
 * Handles the play button of a favourite row. If the row's audio already has an entry in
 * AppUtils.playedFlags, it toggles the shared PlayerService between pause and play and swaps the
 * icon. Otherwise it resets player state, makes the row the only highlighted audio and clears any
 * repeat range. Only when the downloaded file exists does it also mark the audio as playing,
 * rebind the row, and hand a PlayerActivity intent to the adapter's PlayerLauncher.
 */
package app.adapter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import app.model.AudioItem;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class FavoriteMusicPlayListener implements View.OnClickListener {

    public final FavoriteMusicAdapter adapter;
    public final int position;
    public final FavoriteMusicAdapter.MusicHolder holder;
    public final AudioItem song;

    public FavoriteMusicPlayListener(FavoriteMusicAdapter adapter, int position, FavoriteMusicAdapter.MusicHolder holder, AudioItem song) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onClick(View view) {

        // Having a key in playedFlags, whatever its boolean, is what makes a tap toggle instead of
        // start.
        if (AppUtils.playedFlags.containsKey(adapter.songs.get(position).audioList.get(0).audioId)) {

            MediaPlayer mediaPlayer = PlayerService.mediaPlayer;
            // If there is no media player yet, the tap changes nothing.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    holder.playButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_play_orange));
                    PlayerService.pause(adapter.context);
                } else {
                    holder.playButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_pause_orange));
                    PlayerService.play(adapter.context);
                }
            }

        } else {

            AppUtils.resetPlayerState(adapter.context);
            String fileName = song.audioName + "_fileName_" + song.filesFilename;
            // downloadDir is the folder loaded by the adapter's most recent bind.
            File audioFile = new File(adapter.downloadDir + "/" + fileName);

            AppUtils.currentPlayerType = AppUtils.musicPlayerKey;
            if (AppUtils.highlightedAudioIds == null) {
                AppUtils.highlightedAudioIds = new ArrayList<>();
            }
            AppUtils.highlightedAudioIds.clear();
            AppUtils.highlightedAudioIds.add(adapter.songs.get(position).audioList.get(0).audioId);
            // These four values turn time-range playback off: start and end at 0 and a repeat
            // count of 1.
            AppUtils.isTimeRangeSet = false;
            AppUtils.rangeStartSec = 0;
            AppUtils.rangeEndSec = 0;
            AppUtils.rangeRepeatCount = 1;

            // Without a local file nothing is launched, although the highlight and range reset
            // above have already taken effect.
            if (audioFile.exists()) {
                // Clearing before the put leaves exactly one entry, so the adapter's last-key
                // check in onBindViewHolder lands on this audio.
                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(song.audioId, true);
                AppUtils.isMusicPlayList = true;
                // Rebinding the row applies the new highlight colour and icon straight away.
                adapter.notifyItemChanged(position);
                AppUtils.currentCategoryId = song.categoryId;
                AppUtils.currentSubCategoryId = song.subcategoryId;

                Intent intent = new Intent(adapter.context, PlayerActivity.class);
                intent.putExtra("langId", "");
                intent.putExtra("audioId", song.audioId);
                intent.putExtra("audioName", song.audioName);
                intent.putExtra("audioFilePath", audioFile.getAbsolutePath());
                intent.putExtra("play_list_id", "1");

                adapter.playerListener.launchPlayer(adapter.context, intent);
            }


        }


    }
}

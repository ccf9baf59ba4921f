/*
 * Handles the play button of an AudioListAdapter row. When the row's audio is already a key in
 * AppUtils.playedFlags, the tap only pauses or resumes PlayerService and swaps the icon. Otherwise
 * it resets player state, makes this audio the only highlighted and played entry, and clears any
 * repeat range. It then opens PlayerActivity through the adapter's PlayerLauncher, with the local
 * file when one exists or the remote path when online. Offline with no local file, it clears
 * playedFlags and shows the no-internet dialog.
 */
package app.adapter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class MusicPlayClickListener implements View.OnClickListener {

    public final AudioListAdapter.MusicViewHolder holder;
    public final int                   position;
    public final AudioListAdapter     adapter;

    public MusicPlayClickListener(AudioListAdapter adapter, int position, AudioListAdapter.MusicViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        String audioFileName;
        File audioFile;

        // Presence of the key, not its stored boolean, decides between toggling and starting
        // playback.
        if (AppUtils.playedFlags.containsKey(adapter.musicItems.get(position).audioId)) {
            MediaPlayer mediaPlayer = PlayerService.mediaPlayer;
            // If there is no media player yet, the tap changes nothing.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    holder.playMusicButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_play_orange));
                    PlayerService.pause(adapter.context);
                } else {
                    holder.playMusicButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_pause_orange));
                    PlayerService.play(adapter.context);
                }
            }
        } else {

            AppUtils.resetPlayerState(adapter.context);

                // This is the same name pattern DownloadClickListener saves under, so a finished
                // download is found here.
                audioFileName = adapter.musicItems.get(position).audioName + "_fileName_" + adapter.musicItems.get(position).filesFilename;
                  audioFile = new File(adapter.fileDirectory + "/" + audioFileName);


            if (AppUtils.highlightedAudioIds == null) {
                AppUtils.highlightedAudioIds = new ArrayList<>();
            }
            AppUtils.currentPlayerType = AppUtils.musicPlayerKey;
            AppUtils.highlightedAudioIds.clear();
            AppUtils.highlightedAudioIds.add(adapter.musicItems.get(position).audioId);
            AppUtils.isAudioLoaded = true;
            // Clear then put leaves one entry, so the row's play state is tied to this audio
            // alone.
            AppUtils.playedFlags.clear();
            AppUtils.playedFlags.put(adapter.musicItems.get(position).audioId, true);
            holder.playMusicButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_play_orange));
            adapter.notifyItemChanged(position);
            // This path sets false, while FavoriteMusicPlayListener sets true for its rows.
            AppUtils.isMusicPlayList = false;
            AppUtils.isTimeRangeSet = false;
            AppUtils.rangeStartSec = 0;
            AppUtils.rangeEndSec = 0;
            AppUtils.rangeRepeatCount = 1;

            // The local file takes priority; streaming is only tried when no downloaded copy
            // exists.
            if (audioFile.exists()) {
                Intent intent = new Intent(adapter.context, PlayerActivity.class);
                intent.putExtra("langId", "");
                intent.putExtra("audioId", adapter.musicItems.get(position).audioId);
                intent.putExtra("audioName", adapter.musicItems.get(position).audioName);
                intent.putExtra("audioFilePath", audioFile.getAbsolutePath());
                intent.putExtra("audioImagePath", adapter.musicItems.get(position).audioImage);
                // toString() is called on audioDescription and singerName, so a null in either
                // throws before the launch.
                intent.putExtra("audioDescription", adapter.musicItems.get(position).audioDescription.toString());
                intent.putExtra("audioSingerName", adapter.musicItems.get(position).singerName.toString());

                adapter.playerListener.launchPlayer(adapter.context, intent);

            } else {

                if (adapter.networkHelper.isNetworkAvailable(adapter.context)) {
                    // The category and subcategory ids are recorded only on the streaming path,
                    // not when a local file is played.
                    AppUtils.currentCategoryId       = adapter.musicItems.get(position).categoryId;
                    AppUtils.currentSubCategoryId      = adapter.musicItems.get(position).subcategoryId;

                    Intent intent = new Intent(adapter.context, PlayerActivity.class);
                    intent.putExtra("langId", "");
                    intent.putExtra("audioId", adapter.musicItems.get(position).audioId);
                    intent.putExtra("audioName", adapter.musicItems.get(position).audioName);
                    // fileFilepath is the value DownloadClickListener uses as the download URL, so
                    // the player gets the remote file here.
                    intent.putExtra("audioFilePath", adapter.musicItems.get(position).fileFilepath);
                    intent.putExtra("audioImagePath", adapter.musicItems.get(position).audioImage);
                    intent.putExtra("audioDescription", adapter.musicItems.get(position).audioDescription.toString());
                    intent.putExtra("audioSingerName", adapter.musicItems.get(position).singerName.toString());

                    adapter.playerListener.launchPlayer(adapter.context, intent);
                } else {
                    // Clearing the flags undoes the entry put above. The next tap on this row
                    // therefore takes the start path again instead of trying to toggle a player
                    // that never started.
                    AppUtils.playedFlags.clear();
                    adapter.networkHelper.showInternetErrorDialog(adapter.context);
                }


            }
        }


    }
}

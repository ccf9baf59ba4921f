/*
 * Handles a click on a playlist row's play button. If the row's first audio item already has a
 * playedFlags entry, the click only pauses or resumes PlayerService and swaps the icon. Otherwise
 * the player state is reset, the music player type is chosen, this audio is highlighted and any
 * time range is cleared; PlayerActivity is launched only when the downloaded file exists in
 * adapter.fileDirectory.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import app.model.AudioItem;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class PlaylistAudioPlayListener implements View.OnClickListener {

    public final PlaylistAudioAdapter adapter;
    public final int position;
    public final PlaylistAudioAdapter.MusicViewHolder holder;
    public final AudioItem item;


    public PlaylistAudioPlayListener(PlaylistAudioAdapter adapter, int position, PlaylistAudioAdapter.MusicViewHolder holder, AudioItem item) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The row is keyed by the id of its first audio item, the same item the adapter displays.
        if (AppUtils.playedFlags.containsKey(adapter.items.get(position).audioList.get(0).audioId)) {
            if (PlayerService.mediaPlayer != null) {
                if (PlayerService.mediaPlayer.isPlaying()) {
                    holder.playMusicButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_play_orange));
                    PlayerService.pause(adapter.context);
                } else {
                    holder.playMusicButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_pause_orange));
                    PlayerService.play(adapter.context);
                }
            }
        } else {

            // Runs before the shared fields below are set for the new audio.
            AppUtils.resetPlayerState(adapter.context);

            // Local file name is audio name, the literal "_fileName_", then the stored file name,
            // matching the name PlaylistAudioAdapter checks for the download icon.
            String fileName = item.audioName + "_fileName_" + item.filesFilename;

            // fileDirectory is the path the adapter read from preferences on its last bind.
            File f = new File(adapter.fileDirectory + "/" + fileName);

            AppUtils.currentPlayerType = AppUtils.musicPlayerKey;

            if (AppUtils.highlightedAudioIds == null) {
                AppUtils.highlightedAudioIds = new ArrayList<>();
            }
            AppUtils.highlightedAudioIds.clear();
            // PlaylistAudioAdapter colours titles whose id is in this list, so after the next bind
            // only this row is highlighted.
            AppUtils.highlightedAudioIds.add(adapter.items.get(position).audioList.get(0).audioId);

            AppUtils.isTimeRangeSet = false;
            AppUtils.rangeStartSec = 0;
            AppUtils.rangeEndSec = 0;
            AppUtils.rangeRepeatCount = 1;

            // Without a local file nothing is launched, though the reset, highlight and range
            // changes above have already happened.
            if (f.exists()) {
                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(item.audioId, true);
                // Marks the playback as coming from a playlist; FavouritePlayListener sets this
                // false.
                AppUtils.isMusicPlayList = true;
                AppUtils.currentCategoryId = item.categoryId;
                AppUtils.currentSubCategoryId = item.subcategoryId;
                adapter.notifyItemChanged(position);
                Intent gotoPlayerActivity = new Intent(adapter.context, PlayerActivity.class);
                // The player receives an empty language id, the file's absolute path and the
                // playlist's id and name.
                gotoPlayerActivity.putExtra("langId", "");
                gotoPlayerActivity.putExtra("audioId", item.audioId);
                gotoPlayerActivity.putExtra("audioName", item.audioName);
                gotoPlayerActivity.putExtra("audioFilePath", f.getAbsolutePath());
                gotoPlayerActivity.putExtra("play_list_id", adapter.playlist.playListId);
                gotoPlayerActivity.putExtra("play_list_name", adapter.playlist.playListName);
                adapter.playerListener.launchPlayer(adapter.context, gotoPlayerActivity);
            }
        }
    }
}

/*
 * Starts playback of a story's audio when its play button is clicked. If a player exists and this
 * audio is already marked as played, it reopens PlayerActivity with the track details currently
 * held in AppUtils. Otherwise it resets shared player state, marks this audio as the only
 * highlighted and played item, and opens PlayerActivity for it. In both paths a locally stored
 * audio opens without a network check, a remote one needs connectivity, and the saved time range
 * is reset afterwards.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.database.DatabaseHelper;
import app.util.AppUtils;
import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.activity.StoryActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import java.io.File;
import java.util.ArrayList;

public class StoryPlayClickListener implements View.OnClickListener {
    /**
     * Source of audioId, name, file path, category ids, network helper and the launching intent
     * used to build each PlayerActivity intent.
     */
    final StoryActivity activity;

    public StoryPlayClickListener(StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All three must hold to count as resuming: a live MediaPlayer, a non-null played map and
        // an entry for this screen's audioId.
        if (PlayerService.mediaPlayer != null && AppUtils.playedFlags != null && AppUtils.playedFlags.containsKey(activity.audioId)) {
            // Only this stored-audio path forwards play_list_id from the launching intent; the
            // network path below does not.
            if (DatabaseHelper.audioExists(activity.audioId)) {
                Intent intent = new Intent(activity.context, PlayerActivity.class);
                intent.putExtra("langId", "");
                intent.putExtra("audioId", AppUtils.currentAudioId);
                intent.putExtra("audioName", AppUtils.currentAudioName);
                intent.putExtra("audioFilePath", AppUtils.currentAudioPath);
                intent.putExtra("audioImagePath", AppUtils.currentAudioImage);
                intent.putExtra("audioDescription", AppUtils.currentAudioDescription);
                intent.putExtra("audioSingerName", AppUtils.currentSingerName);
                if (activity.getIntent().getExtras().containsKey("play_list_id")) {
                    intent.putExtra("play_list_id", activity.getIntent().getExtras().getInt("play_list_id"));
                }
                activity.startActivity(intent);
            } else {
                if (activity.networkHelper.isNetworkAvailable(activity.context)) {
                    Intent intent = new Intent(activity.context, PlayerActivity.class);
                    intent.putExtra("langId", "");
                    intent.putExtra("audioId", AppUtils.currentAudioId);
                    intent.putExtra("audioName", AppUtils.currentAudioName);
                    intent.putExtra("audioFilePath", AppUtils.currentAudioPath);
                    intent.putExtra("audioImagePath", AppUtils.currentAudioImage);
                    intent.putExtra("audioDescription", AppUtils.currentAudioDescription);
                    intent.putExtra("audioSingerName", AppUtils.currentSingerName);
                    activity.startActivity(intent);
                } else {
                    activity.networkHelper.showInternetErrorDialog(activity.context);
                }
            }
            // Runs whether or not an activity was started, clearing any range: flag off, start and
            // end at 0 seconds, repeat count 1.
            AppUtils.isTimeRangeSet = false;
            AppUtils.rangeStartSec = 0;
            AppUtils.rangeEndSec = 0;
            AppUtils.rangeRepeatCount = 1;

        } else {

            // Fresh start: shared player state is reset before the highlight and played
            // bookkeeping below is rebuilt around this one audio.
            AppUtils.resetPlayerState(activity.context);

            if (AppUtils.highlightedAudioIds == null) {
                AppUtils.highlightedAudioIds = new ArrayList<>();
            }
            // The player type is forced to the music key, and the highlight list ends up holding
            // exactly this audioId.
            AppUtils.currentPlayerType = AppUtils.musicPlayerKey;
            AppUtils.highlightedAudioIds.clear();

            AppUtils.highlightedAudioIds.add(activity.audioId);
            AppUtils.isAudioLoaded = true;
            // playedFlags is dereferenced here without a null check, unlike highlightedAudioIds above.
            AppUtils.playedFlags.clear();
            AppUtils.playedFlags.put(activity.audioId, true);
            AppUtils.isMusicPlayList = activity.isMusicPlayList;
            if (DatabaseHelper.audioExists(activity.audioId)) {
                // The expected local file name is "<audioName>_fileName_<filesFilename>" from the
                // first stored audio. audioList must hold at least one entry.
                String fileName = (activity.audioLyricsStory.audioList.get(0).audioName + "_fileName_" + activity.audioLyricsStory.audioList.get(0).filesFilename);
                // If the stored entry exists but its file is not in fileDirectory, nothing is
                // launched, yet the played and highlight state set above remains.
                if (new File(activity.fileDirectory + "/" + fileName).exists()) {
                    Intent intent = new Intent(activity.context, PlayerActivity.class);
                    intent.putExtra("langId", "");
                    intent.putExtra("audioId", activity.audioId);
                    intent.putExtra("audioName", activity.audioName);
                    intent.putExtra("audioFilePath", activity.strAudioFilePath);
                    intent.putExtra("audioImagePath", AppUtils.currentAudioImage);
                    intent.putExtra("audioDescription", AppUtils.currentAudioDescription);
                    intent.putExtra("audioSingerName", AppUtils.currentSingerName);
                    if (activity.getIntent().getExtras().containsKey("play_list_id")) {
                        intent.putExtra("play_list_id", activity.getIntent().getExtras().getInt("play_list_id"));
                    }
                    activity.startActivity(intent);
                }
            } else {
                if (activity.networkHelper.isNetworkAvailable(activity.context)) {
                    // Category ids are saved only on the streaming path, just before the player
                    // opens.
                    AppUtils.currentCategoryId = activity.catId;
                    AppUtils.currentSubCategoryId = activity.subCatId;
                    Intent intent = new Intent(activity.context, PlayerActivity.class);
                    intent.putExtra("langId", "");
                    intent.putExtra("audioId", activity.audioId);
                    intent.putExtra("audioName", activity.audioName);
                    intent.putExtra("audioFilePath", activity.strAudioFilePath);
                    intent.putExtra("audioImagePath", AppUtils.currentAudioImage);
                    intent.putExtra("audioDescription", AppUtils.currentAudioDescription);
                    intent.putExtra("audioSingerName", AppUtils.currentSingerName);
                    activity.startActivity(intent);
                } else {
                    // Without network the played mark is removed, so the next click takes this
                    // fresh-start path again instead of the resume path.
                    AppUtils.playedFlags.clear();
                    activity.networkHelper.showInternetErrorDialog(activity.context);
                }
            }
            // Same range reset as the resume path, applied after every outcome of this branch.
            AppUtils.isTimeRangeSet = false;
            AppUtils.rangeStartSec = 0;
            AppUtils.rangeEndSec = 0;
            AppUtils.rangeRepeatCount = 1;
        }
    }
}

/*
 * Removes the downloaded audio at a given list position from the fragment's screen. Before that,
 * it asks PlayerService to drop the audio when the player's current queue came from the downloads
 * or from a playlist. After the row is removed and the list redrawn, it switches between the list
 * and the empty view based on the remaining count.
 */
package app.fenronor.ui;

import android.view.View;

import app.util.AppLog;
import app.util.AppUtils;
import media.common.AudioStore;

import com.ws.divyabharat.mediaPlayer.PlayerService;

public class RemoveDownloadedAudioTask implements Runnable {
    public final DownloadedMusicFragment fragment;

    public final String audioId;
    public final int position;

    public RemoveDownloadedAudioTask(DownloadedMusicFragment fragment, String audioId, int position) {
        this.fragment = fragment;
        this.audioId = audioId;
        this.position = position;
    }

    @Override
    public void run() {
        AppLog.logDebug(new StringBuilder("Remove Audio :").append(AppUtils.currentQueueType).append(":::").append(PlayerService.mediaPlayer).append("::::").append(AppUtils.isMusicPlayList).toString());
        // Removal from the player depends on which list last fed it. DOWNLOAD_LIST also needs a
        // live mediaPlayer; PLAY_LIST needs only a running service. currentQueueType must be non-null
        // while the service is bound.
        if (AppUtils.isMusicPlayList) {
            if (AppUtils.currentQueueType.equalsIgnoreCase("DOWNLOAD_LIST")) {
                if (PlayerService.mediaPlayer != null && AppUtils.isServiceRunning(fragment.activity, PlayerService.class)) {
                    PlayerService.removeAudio(fragment.activity, audioId);
                }
            } else if (AppUtils.currentQueueType.equalsIgnoreCase("PLAY_LIST")) {
                AppLog.logDebug(new StringBuilder("Download Audio New List:").append(AudioStore.currentPlaylist.songs.size()).toString());
                if (AppUtils.isServiceRunning(fragment.activity, PlayerService.class)) {
                    PlayerService.removeAudio(fragment.activity, audioId);
                }
            }
        }
        // position must be a valid index into downloadedAudioList and match audioId; the row is
        // removed whether or not the player branch ran.
        fragment.downloadedAudioList.remove(position);
        // The whole list is redrawn, because every row after the removed one moves up by one
        // position.
        fragment.adapter.notifyDataSetChanged();

        // Example: removing the only remaining item leaves size 0, so the empty view replaces the
        // list.
        if (fragment.downloadedAudioList.size() == 0) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
        }
    }
}

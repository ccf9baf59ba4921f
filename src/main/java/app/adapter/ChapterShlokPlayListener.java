/*
 * Handles the play button on a shlok row. If the shlok is already marked in the shared
 * AppUtils.playedFlags map, the click toggles the shared PlayerService media player between pause
 * and play and swaps the button icon to match. Otherwise a free shlok resets the shared player
 * state, becomes the only highlighted audio id, and AdhyayPlayerActivity is launched through the
 * adapter's player listener. A shlok that is not free starts nothing and asks the adapter's event
 * handler to refresh instead.
 */
package app.adapter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import java.io.File;
import java.util.ArrayList;

import app.util.AppLog;
import app.util.AppUtils;

public class ChapterShlokPlayListener  implements View.OnClickListener {

    public final ChapterShlokAdapter adapter;

    public final int position;
    public final ChapterShlokAdapter.ShlokViewHolder holder;


    public ChapterShlokPlayListener(ChapterShlokAdapter adapter, int position, ChapterShlokAdapter.ShlokViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Each start below clears playedFlags first and adds at most this shlok's id, so a hit
        // means this row's audio was the last one started here.
        if (AppUtils.playedFlags.containsKey(adapter.shloks.get(position).shlokId)) {
            MediaPlayer mediaPlayer = PlayerService.mediaPlayer;
            // With no media player the click does nothing and the icon stays as it is.
            if (mediaPlayer != null) {
                // The icon shows the action the next click will take: play while paused, pause
                // while playing.
                if (mediaPlayer.isPlaying()) {
                    holder.playButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_play_orange));
                    PlayerService.pause(adapter.context);

                } else {
                    holder.playButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_pause_orange));
                    PlayerService.play(adapter.context);
                }
            }
        } else {
            // The null check keeps the Integer from being unboxed when shlokIsfree is missing;
            // only the value 1 counts as free.
            if (adapter.shloks.get(position).shlokIsfree != null && adapter.shloks.get(position).shlokIsfree == 1) {

                // The shared player globals below are assigned after resetPlayerState and set up a
                // single-track session outside any playlist, with no time range and one
                // repetition.
                AppUtils.resetPlayerState(adapter.context);
                String shlokFilename = adapter.shloks.get(position).shlokFilename;
                // The local audio path is fileDirectory, a slash and the filename; for example the
                // directory /data/shloks and the file s1.mp3 give /data/shloks/s1.mp3.
                File file = new File(new StringBuilder().append(adapter.fileDirectory).append("/").append(shlokFilename).toString());
                AppUtils.currentPlayerType = AppUtils.fenronorPlayerKey;
                if (AppUtils.highlightedAudioIds == null) {
                    AppUtils.highlightedAudioIds = new ArrayList<String>();
                }
                AppUtils.highlightedAudioIds.clear();
                AppUtils.highlightedAudioIds.add(adapter.shloks.get(position).shlokId);
                AppUtils.isMusicPlayList = false;
                AppUtils.isAudioLoaded = true;
                AppUtils.isTimeRangeSet = false;
                AppUtils.rangeStartSec = 0;
                AppUtils.rangeEndSec = 0;
                AppUtils.rangeRepeatCount = 1;                   

                // This test comes before file.exists() because an empty name leaves the path as
                // the directory plus a slash, which can exist and would send this case down the
                // local-audio branch. This branch also clears playedFlags without adding this
                // shlok, so a later click on the row starts it again instead of toggling pause and
                // play.
                if (shlokFilename.equalsIgnoreCase("")) {
                    AppLog.logDebug("Offline APP With Out Audio");
                    AppUtils.playedFlags.clear();
                    holder.playButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_play_orange));
                    // Asks the RecyclerView to rebind this row so it reflects the new playedFlags
                    // state.
                    adapter.notifyItemChanged(this.position);

                    Intent intent = new Intent(adapter.context, AdhyayPlayerActivity.class);
                    intent.putExtra("shlokId", adapter.shloks.get(position).shlokId);
                    intent.putExtra("fenronorId", adapter.shloks.get(position).shlokGranthid);
                    intent.putExtra("chapterId", adapter.shloks.get(position).shlokChapterid);
                    intent.putExtra("isFavourite", false);
                    // The launch goes through adapter.playerListener with the adapter's context
                    // instead of starting the activity here.
                    adapter.playerListener.launchPlayer(adapter.context, intent);
                } else if (file.exists()) {
                    // This branch and the next do the same steps apart from the log line, and the
                    // intent carries only ids, never the file path.
                    AppLog.logDebug("Offline APP With Audio");

                    AppUtils.playedFlags.clear();
                    AppUtils.playedFlags.put(adapter.shloks.get(position).shlokId, true);
                    holder.playButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_play_orange));
                    adapter.notifyItemChanged(this.position);

                    Intent intent = new Intent(adapter.context, AdhyayPlayerActivity.class);
                    intent.putExtra("shlokId", adapter.shloks.get(position).shlokId);
                    intent.putExtra("fenronorId", adapter.shloks.get(position).shlokGranthid);
                    intent.putExtra("chapterId", adapter.shloks.get(position).shlokChapterid);
                    intent.putExtra("isFavourite", false);
                    adapter.playerListener.launchPlayer(adapter.context, intent);

                } else {
                    AppLog.logDebug("Online APP");
          
                    AppUtils.playedFlags.clear();
                    AppUtils.playedFlags.put(adapter.shloks.get(position).shlokId, true);
                    holder.playButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_play_orange));
                    adapter.notifyItemChanged(this.position);

                    Intent intent = new Intent(adapter.context, AdhyayPlayerActivity.class);
                    intent.putExtra("shlokId", adapter.shloks.get(position).shlokId);
                    intent.putExtra("fenronorId", adapter.shloks.get(position).shlokGranthid);
                    intent.putExtra("chapterId", adapter.shloks.get(position).shlokChapterid);
                    intent.putExtra("isFavourite", false);
                    adapter.playerListener.launchPlayer(adapter.context, intent);
                    

                }
            } else {
                // A shlok that is not free starts nothing; the adapter's event handler is asked to
                // refresh.
                adapter.eventHandler.refresh();
            }
        }
    }
}

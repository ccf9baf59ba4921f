/*
 * Handles a click on a favourites row's play button by either toggling the current track or
 * starting a new shlok in the player screen. If the shlok already has a playedFlags entry, the
 * click only pauses or resumes the shared PlayerService and swaps the icon. Otherwise, only a free
 * shlok goes on: the player state is reset, the shared AppUtils fields are set for this shlok, and
 * an intent for AdhyayPlayerActivity is handed to the adapter's PlayerLauncher. The position and
 * holder are the ones captured when the row was bound.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import app.util.AppLog;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class FavouritePlayListener implements View.OnClickListener {

    /**
     * The adapter supplies the items, context, fileDirectory and launcher; position indexes
     * adapter.items as it stood at bind time.
     */
    public final FavouriteShlokAdapter adapter;
    public final int position;
    public final FavouriteShlokAdapter.FavouriteShlokViewHolder holder;

    public FavouritePlayListener(FavouriteShlokAdapter adapter, int position, FavouriteShlokAdapter.FavouriteShlokViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A playedFlags key for this shlok means it is the one last started, so the click toggles
        // playback instead of starting it again; with no media player the click does nothing but
        // still returns.
        if (AppUtils.playedFlags.containsKey(adapter.items.get(position).shlokId)) {
            if (PlayerService.mediaPlayer != null) {
                if (PlayerService.mediaPlayer.isPlaying()) {
                    // The icon shows the action the next click will take, so pausing shows the
                    // play icon and resuming shows the pause icon.
                    holder.playButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_play_orange));
                    PlayerService.pause(adapter.context);

                } else {
                    holder.playButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_pause_orange));
                    PlayerService.play(adapter.context);
                }

            }
            return;
        }

        // Only free shloks can be played from the favourites list
        if (adapter.items.get(position).shlokIsfree == null || adapter.items.get(position).shlokIsfree != 1) {
            return;
        }

        // Runs before the shared AppUtils fields below are written for the new shlok.
        AppUtils.resetPlayerState(adapter.context);

        String fileName = adapter.items.get(position).shlokFilename;
        // fileDirectory is the path the adapter read from preferences on its last bind, so the
        // existence check looks in that folder.
        File f = new File(adapter.fileDirectory + "/" + fileName);

        AppUtils.currentPlayerType = AppUtils.fenronorPlayerKey;

        // The list is created on first use and then holds only this shlok's id.
        if (AppUtils.highlightedAudioIds == null) {
            AppUtils.highlightedAudioIds = new ArrayList<>();
        }
        AppUtils.highlightedAudioIds.clear();
        AppUtils.highlightedAudioIds.add(adapter.items.get(position).shlokId);

        // These flags mark a shlok load with the service not yet bound; PlaylistAudioPlayListener sets
        // isMusicPlayList to true instead.
        AppUtils.isMusicPlayList = false;
        AppUtils.isAudioLoaded = true;

        // Clears any repeat range left by an earlier track: no range, start and end at 0, one
        // repeat.
        AppUtils.isTimeRangeSet = false;
        AppUtils.rangeStartSec = 0;
        AppUtils.rangeEndSec = 0;
        AppUtils.rangeRepeatCount = 1;

        // The three branches build the same intent and differ only in playedFlags: an empty file
        // name leaves it empty, so a later click on this row starts the shlok again instead of
        // toggling, while the other two make this shlok its single entry set to true.
        if (fileName.equalsIgnoreCase("")) {
            AppLog.logDebug("Offline APP With Out Audio");
            AppUtils.playedFlags.clear();
            holder.playButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_play_orange));
            // Rebinding this row recomputes its icon from playedFlags and currentAudioId.
            adapter.notifyItemChanged(position);
            Intent gotoPlayerActivity = new Intent(adapter.context, AdhyayPlayerActivity.class);
            gotoPlayerActivity.putExtra("shlokId", adapter.items.get(position).shlokId);
            gotoPlayerActivity.putExtra("fenronorId", adapter.items.get(position).shlokGranthid);
            gotoPlayerActivity.putExtra("chapterId", adapter.items.get(position).shlokChapterid);
            gotoPlayerActivity.putExtra("isFavourite", true);
            // The intent goes to the PlayerLauncher given to the adapter, which decides how the
            // activity is started.
            adapter.favouriteListener.launchPlayer(adapter.context, gotoPlayerActivity);
        } else if (f.exists()) {

            AppLog.logDebug("Offline APP With Audio");
            AppUtils.playedFlags.clear();
            AppUtils.playedFlags.put(adapter.items.get(position).shlokId, true);
            holder.playButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_play_orange));
            adapter.notifyItemChanged(position);
            Intent gotoPlayerActivity = new Intent(adapter.context, AdhyayPlayerActivity.class);
            gotoPlayerActivity.putExtra("shlokId", adapter.items.get(position).shlokId);
            gotoPlayerActivity.putExtra("fenronorId", adapter.items.get(position).shlokGranthid);
            gotoPlayerActivity.putExtra("chapterId", adapter.items.get(position).shlokChapterid);
            gotoPlayerActivity.putExtra("isFavourite", true);
            adapter.favouriteListener.launchPlayer(adapter.context, gotoPlayerActivity);
        } else {
            // Reached when the file name is non-empty but no file of that name exists in
            // fileDirectory.
            AppLog.logDebug("Online APP");
            AppUtils.playedFlags.clear();
            AppUtils.playedFlags.put(adapter.items.get(position).shlokId, true);
            holder.playButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_play_orange));
            adapter.notifyItemChanged(position);
            Intent gotoPlayerActivity = new Intent(adapter.context, AdhyayPlayerActivity.class);
            gotoPlayerActivity.putExtra("shlokId", adapter.items.get(position).shlokId);
            gotoPlayerActivity.putExtra("fenronorId", adapter.items.get(position).shlokGranthid);
            gotoPlayerActivity.putExtra("chapterId", adapter.items.get(position).shlokChapterid);
            gotoPlayerActivity.putExtra("isFavourite", true);
            adapter.favouriteListener.launchPlayer(adapter.context, gotoPlayerActivity);
        }
    }
}

/*
 * Starts playback of a tapped shlok in AdhyayPlayerActivity. It resets the player, then sets
 * shared AppUtils state for a single-shlok session: the fenronor player type, a highlighted id
 * list holding only this shlok, no music playlist, and no time range with one repeat. In every
 * branch the intent, launched through the adapter's playerListener, carries the shlok, fenronor
 * and chapter ids and a false favourite flag. The branches differ only in the log text and in
 * whether this shlok is recorded in playedFlags.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;

import java.io.File;
import java.util.ArrayList;

import app.util.AppLog;
import app.util.AppUtils;

public class ShlokPlayClickListener implements View.OnClickListener
{
	private final ShlokAdapter adapter;
    private final int position;

    public ShlokPlayClickListener(ShlokAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
		AppUtils.resetPlayerState(adapter.context);
		
		String audioFileName = adapter.shloks.get(position).shlokFilename;
        // The local path is fileDirectory, a slash and the file name, so "/music" and "a.mp3" give
        // "/music/a.mp3".
        File audioFile = new File(new StringBuilder().append(adapter.fileDirectory).append("/").append(audioFileName).toString());

        AppUtils.currentPlayerType = AppUtils.fenronorPlayerKey;

        if (AppUtils.highlightedAudioIds == null)
		{
            AppUtils.highlightedAudioIds = new ArrayList<>();
        }
        // The list is created on first use and then cleared so it holds no earlier shloks.
        AppUtils.highlightedAudioIds.clear();
        AppUtils.highlightedAudioIds.add(adapter.shloks.get(position).shlokId);

        AppUtils.isMusicPlayList = false;
        AppUtils.isAudioLoaded = true;
        AppUtils.isTimeRangeSet = false;
        // Start and end at 0 with isTimeRangeSet false leave no range, and the repeat count goes
        // back to 1.
        AppUtils.rangeStartSec = 0;
        AppUtils.rangeEndSec = 0;
        AppUtils.rangeRepeatCount = 1;

		// An empty file name takes the no-audio branch: playedFlags is cleared but this shlok is
		// not added, so no shlok is marked played.
		if (audioFileName.equalsIgnoreCase(""))
		{
			AppLog.logDebug("Offline APP With Out Audio");
			AppUtils.playedFlags.clear();
			adapter.notifyItemChanged(position);
			
			Intent intent = new Intent(adapter.context, AdhyayPlayerActivity.class);
			intent.putExtra("shlokId", adapter.shloks.get(position).shlokId);
			intent.putExtra("fenronorId", adapter.shloks.get(position).shlokGranthid);
			intent.putExtra("chapterId", adapter.shloks.get(position).shlokChapterid);
			intent.putExtra("isFavourite", false);
			adapter.playerListener.launchPlayer(adapter.context, intent);
		}
		else
		{
			// Whether the file exists only changes the log text; the intent carries ids, not the
			// path.
			if (audioFile.exists())
			{
				AppLog.logDebug("Offline APP With Audio");
				AppUtils.playedFlags.clear();
				AppUtils.playedFlags.put(adapter.shloks.get(position).shlokId, true);
				adapter.notifyItemChanged(position);
				
				Intent intent = new Intent(adapter.context, AdhyayPlayerActivity.class);
				intent.putExtra("shlokId", adapter.shloks.get(position).shlokId);
				intent.putExtra("fenronorId", adapter.shloks.get(position).shlokGranthid);
				intent.putExtra("chapterId", adapter.shloks.get(position).shlokChapterid);
				intent.putExtra("isFavourite", false);
				adapter.playerListener.launchPlayer(adapter.context, intent);
			}
			else
			{
				AppLog.logDebug("Online APP");
				AppUtils.playedFlags.clear();
				AppUtils.playedFlags.put(adapter.shloks.get(position).shlokId, true);
				adapter.notifyItemChanged(position);
				
				Intent intent = new Intent(adapter.context, AdhyayPlayerActivity.class);
				intent.putExtra("shlokId", adapter.shloks.get(position).shlokId);
				intent.putExtra("fenronorId", adapter.shloks.get(position).shlokGranthid);
				intent.putExtra("chapterId", adapter.shloks.get(position).shlokChapterid);
				intent.putExtra("isFavourite", false);
				adapter.playerListener.launchPlayer(adapter.context, intent);
			}
		}
    }
}

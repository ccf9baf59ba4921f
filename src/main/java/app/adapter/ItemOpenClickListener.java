/*
 * Opens a search result in the video player. It pulls the video id and start time from the item's
 * YouTube link and records the singer, audio name and current video id on the adapter and
 * fragment. It then asks the YoutubeVideoFragment behind the adapter's listener to play the video
 * along with the full result list.
 */
package app.adapter;

import android.view.View;

import app.fenronor.ui.YoutubeVideoFragment;
import app.util.AppUtils;

public class ItemOpenClickListener implements View.OnClickListener {

    public final  int position;
    public final  SearchAdapter adapter;

    public ItemOpenClickListener(SearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        adapter.videoId = AppUtils.extractYoutubeId(adapter.items.get(position).youtubeLink);
        adapter.singerName = adapter.items.get(position).youtubeSingerName;
        adapter.audioName =  adapter.items.get(position).audioName;

        YoutubeVideoFragment.currentVideoId = adapter.items.get(position).youtubeId;

        String startTime = AppUtils.getStartTimeFromUrl(adapter.items.get(position).youtubeLink);
        ((YoutubeVideoFragment) adapter.searchListener).playVideo(adapter.videoId, startTime, adapter.singerName, adapter.items, adapter.audioName);

    }
}

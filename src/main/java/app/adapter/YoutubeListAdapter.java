/*
 * Shows a list of videos with a name and singer per row and plays the tapped one. The video
 * fragment uses it for its play queue, over the static queueItems list. A tap first records the
 * item's server id in YoutubeVideoFragment.currentVideoId. It then calls playVideo on
 * clickListener, cast to YoutubeVideoFragment, passing the video id and start time that AppUtils
 * takes from the item's link, together with the whole list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;

import app.fenronor.ui.YoutubeVideoFragment;
import app.listener.VideoPlaylistListener;
import app.listener.VideoSearchListener;
import app.listener.VideoPlayListener;
import app.model.YoutubeMoreItem;
import app.util.AppUtils;

import java.util.List;

/**
 * RecyclerView adapter for the video list: title and singer per row; a tap plays the video in the
 * video fragment from the start time its link carries.
 */
public class YoutubeListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<YoutubeMoreItem> items;
    public VideoPlaylistListener playlistListener;
    public VideoSearchListener searchListener;
    /**
     * The YoutubeVideoFragment that plays a tapped row.
     */
    public VideoPlayListener clickListener;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView title, singer;

        public VideoViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txtVideoTitle);
            singer = view.findViewById(R.id.txtVideoSinger);
        }
    }

    public YoutubeListAdapter(Context context, List<YoutubeMoreItem> items, VideoPlaylistListener playlistListener,
                              VideoSearchListener searchListener, VideoPlayListener clickListener) {
        this.context = context;
        // The list is held by reference, so the fragment's removals from queueItems appear here
        // once it calls notifyDataSetChanged.
        this.items = items;
        this.playlistListener = playlistListener;
        this.searchListener = searchListener;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_youtube_list, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        viewHolder.title.setText(items.get(position).audioName);
        viewHolder.singer.setText(items.get(position).youtubeSingerName);

        // The listener is replaced on each bind, so a recycled row plays the item of the position
        // bound last.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoutubeMoreItem item = items.get(position);
                // The server id is set before playVideo is called, so currentVideoId already names
                // this item when the player loads it.
                YoutubeVideoFragment.currentVideoId = item.youtubeId;
                ((YoutubeVideoFragment) clickListener).playVideo(AppUtils.extractYoutubeId(item.youtubeLink),
                        AppUtils.getStartTimeFromUrl(item.youtubeLink), item.youtubeSingerName, items, item.audioName);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With an empty queue the list has no rows.
        return items.size();
    }
}

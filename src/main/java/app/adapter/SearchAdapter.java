/*
 * Lists the videos the video fragment found for a search, one row per item with its name and
 * singer. Each bind gives the row two listeners built with this adapter and the row's position.
 * ItemOpenClickListener handles the row itself and AddToQueueClickListener handles the queue icon.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;

import app.listener.VideoSearchListener;
import app.model.YoutubeMoreItem;

import java.util.List;

/**
 * RecyclerView adapter for the video search results: a tap plays the video, the queue icon adds
 * it to the play queue.
 */
public class SearchAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<YoutubeMoreItem> items;
    /**
     * The YoutubeVideoFragment that searched.
     */
    public VideoSearchListener searchListener;
    /**
     * Video id, singer and name of the result opened last.
     */
    public String videoId = "";
    /**
     * These start as empty strings rather than null.
     */
    public String singerName = "";
    public String audioName = "";

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView title, singer;
        public ImageView addToQueue;

        public SearchViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txtVideoTitle);
            singer = view.findViewById(R.id.txtVideoSinger);
            addToQueue = view.findViewById(R.id.imgAddQueue);
        }
    }

    public SearchAdapter(Context context, List<YoutubeMoreItem> items, VideoSearchListener searchListener) {
        this.context = context;
        // The list is held as given. The video fragment passes its searchItems list, which it
        // clears and refills for each query before it builds a new adapter over it.
        this.items = items;
        this.searchListener = searchListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_youtube_search, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchViewHolder viewHolder = (SearchViewHolder) holder;
        viewHolder.title.setText(items.get(position).audioName);
        viewHolder.singer.setText(items.get(position).youtubeSingerName);
        // Fresh listeners on every bind replace the ones a recycled row carried, so a tap reports
        // the position bound last.
        viewHolder.itemView.setOnClickListener(new ItemOpenClickListener(this, position));
        // The queue icon's tap is separate from the row's, so adding to the queue does not open
        // the video.
        viewHolder.addToQueue.setOnClickListener(new AddToQueueClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // Zero matches give an empty list with no rows.
        return items.size();
    }
}

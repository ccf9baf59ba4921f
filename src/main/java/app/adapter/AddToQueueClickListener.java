/*
 * Handles a tap on a search result's queue button. It sets the item's YouTube id as the current
 * video and appends the item to the static queue shared through YoutubeVideoFragment, creating the
 * queue on first use. It then swaps the fragment from its content view to its queue view and
 * clears the search box.
 */
package app.adapter;

import android.view.View;

import app.fenronor.ui.YoutubeVideoFragment;
import app.model.YoutubeMoreItem;

import java.util.ArrayList;

public class AddToQueueClickListener implements View.OnClickListener {

    public final  SearchAdapter adapter;
    public final  int          position;

    public AddToQueueClickListener(SearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        YoutubeVideoFragment.currentVideoId = adapter.items.get(position).youtubeId;

        // add the item to the shared queue and show the queue view
        YoutubeVideoFragment fragment = (YoutubeVideoFragment) adapter.searchListener;
        YoutubeMoreItem item = adapter.items.get(position);
        if (YoutubeVideoFragment.queueItems == null) {
            YoutubeVideoFragment.queueItems = new ArrayList<>();
        }
        YoutubeVideoFragment.queueItems.add(item);
        fragment.queueLayout.setVisibility(View.VISIBLE);
        fragment.contentLayout.setVisibility(View.GONE);
        fragment.searchInput.setText("");

    }
}

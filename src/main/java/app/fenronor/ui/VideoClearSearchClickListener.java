/*
 * Resets YoutubeVideoFragment's search on tap: it hides the clear button, empties the search input
 * and hides the search result list.
 */
package app.fenronor.ui;

import android.view.View;

public class VideoClearSearchClickListener implements View.OnClickListener {
    public final YoutubeVideoFragment fragment;

    public VideoClearSearchClickListener(YoutubeVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.cancelSearchButton.setVisibility(View.GONE);
        fragment.searchInput.setText("");
        fragment.searchVideoList.setVisibility(View.GONE);
    }
}

package app.fenronor.ui;

import android.view.View;

/* Clears the search text and shows either the artist list or the empty view. */
public class ClearSearchClickListener implements View.OnClickListener {

    private final ArtistFragment fragment;

    public ClearSearchClickListener(ArtistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Emptying the text also triggers SearchTextWatcher, which rebuilds the adapter from the
        // full artist list.
        fragment.cancelSearchButton.setVisibility(View.GONE);
        fragment.searchInput.setText("");
        // With no artists loaded the empty layout is shown rather than an empty list.
        if (fragment.artists.size() > 0) {
            fragment.showResults(true);
        } else {
            fragment.showResults(false);
        }
    }
}

/*
 * Watches the artist search box for ArtistFragment and reacts only after each edit is applied.
 */
package app.fenronor.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.adapter.ArtistListAdapter;
import app.util.AppLog;

/* Shows the clear button while text is entered and restores the full artist list once the text is cleared. */
public class SearchTextWatcher implements TextWatcher {

    private final ArtistFragment fragment;

    public SearchTextWatcher(ArtistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing only shows the clear button and logs the text; the artist list is not filtered
        // here.
        if (s.length() > 0) {
            fragment.cancelSearchButton.setVisibility(View.VISIBLE);
            AppLog.logDebug("Search Text:" + s.toString());

        } else {
            // Empty text, including the setText("") from ClearSearchClickListener, rebuilds the
            // adapter over fragment.artists, so the full current list returns.
            fragment.cancelSearchButton.setVisibility(View.GONE);
            fragment.artistAdapter = new ArtistListAdapter(fragment.context, fragment.artists);
            fragment.artistRecycler.setAdapter(fragment.artistAdapter);
            fragment.artistAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Drives MusicListFragment's search field. Each non-empty edit shows the cancel button and refills
 * audioList from DatabaseHelper.searchMusic, then shows either the results or the no-music views.
 * Clearing the field only hides the cancel button.
 */
package app.fenronor.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.adapter.AudioListAdapter;
import app.database.DatabaseHelper;

/**
 * Live search over the music database. Each non-empty edit refills the list and, on a match,
 * swaps in a new adapter.
 */
public class SearchResultsWatcher implements TextWatcher {

    /**
     * Owner of the list, the adapter and the views this watcher changes.
     */
    public final MusicListFragment fragment;

    public SearchResultsWatcher(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            this.fragment.cancelSearchButton.setVisibility(View.VISIBLE);
            final String query = s.toString();
            // Refills the same list, so the adapter holding it, and a later category load that
            // fills it, stay on one list.
            fragment.audioList.clear();
            fragment.audioList.addAll(DatabaseHelper.searchMusic(query));
            // Example: a query matching three songs leaves size 3, so a new adapter is attached
            // and every empty-state view, including the no-internet ones, is hidden.
            if (fragment.audioList.size() > 0) {
                fragment.audioAdapter = new AudioListAdapter(fragment.context, fragment.audioList, fragment, fragment, fragment.audioItemListener);
                fragment.musicList.setAdapter(fragment.audioAdapter);
                fragment.audioAdapter.notifyDataSetChanged();
                fragment.musicList.setHasFixedSize(true);
                fragment.musicList.setVisibility(View.VISIBLE);
                fragment.noInternetIcon.setVisibility(View.GONE);
                fragment.noInternetText.setVisibility(View.GONE);
                fragment.noMusicText.setVisibility(View.GONE);
                fragment.noMusicIcon.setVisibility(View.GONE);
                fragment.noMusicLayout.setVisibility(View.GONE);
                return;
            }
            // No match: the list hides and the no-music views show, while the no-internet views
            // keep whatever state they had.
            fragment.musicList.setVisibility(View.GONE);
            fragment.noMusicText.setVisibility(View.VISIBLE);
            fragment.noMusicIcon.setVisibility(View.VISIBLE);
            fragment.noMusicLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The list and adapter are left as they were, so the last results stay on screen after the
        // text is removed.
        this.fragment.cancelSearchButton.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

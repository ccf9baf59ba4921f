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

    public final MusicListFragment musicListFragment;

    public SearchResultsWatcher(MusicListFragment musicListFragment) {
        this.musicListFragment = musicListFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            this.musicListFragment.cancelSearchButton.setVisibility(View.VISIBLE);
            final MusicListFragment audioListFragment = this.musicListFragment;
            final String query = s.toString();
            // Refills the same list, so the adapter holding it, and a later category load that
            // fills it, stay on one list.
            audioListFragment.audioList.clear();
            audioListFragment.audioList.addAll(DatabaseHelper.searchMusic(query));
            if (audioListFragment.audioList.size() > 0) {
                audioListFragment.audioAdapter = new AudioListAdapter(audioListFragment.context, audioListFragment.audioList, audioListFragment, audioListFragment, audioListFragment.audioItemListener);
                audioListFragment.musicList.setAdapter(audioListFragment.audioAdapter);
                audioListFragment.audioAdapter.notifyDataSetChanged();
                audioListFragment.musicList.setHasFixedSize(true);
                audioListFragment.musicList.setVisibility(View.VISIBLE);
                audioListFragment.noInternetIcon.setVisibility(View.GONE);
                audioListFragment.noInternetText.setVisibility(View.GONE);
                audioListFragment.noMusicText.setVisibility(View.GONE);
                audioListFragment.noMusicIcon.setVisibility(View.GONE);
                audioListFragment.noMusicLayout.setVisibility(View.GONE);
                return;
            }
            // On no match the no-internet views are left as they were. Only the list is hidden and
            // the no-music views shown.
            audioListFragment.musicList.setVisibility(View.GONE);
            audioListFragment.noMusicText.setVisibility(View.VISIBLE);
            audioListFragment.noMusicIcon.setVisibility(View.VISIBLE);
            audioListFragment.noMusicLayout.setVisibility(View.VISIBLE);
            return;
        }
        // An empty query only hides the clear button. The last result list stays on screen.
        this.musicListFragment.cancelSearchButton.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

/*
 * Clear-search click handler: hides the clear button, empties the search text, then has the
 * fragment reload its list through refreshData().
 */
package app.fenronor.ui;

import android.view.View;

public class MusicListClearSearchClickListener implements View.OnClickListener {
    public final MusicListFragment fragment;

    public MusicListClearSearchClickListener(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelSearchButton.setVisibility(View.GONE);
        fragment.searchText.setText("");
        fragment.refreshData();
    }
}

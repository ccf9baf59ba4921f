package app.fenronor.ui;

import android.view.View;

public class ClearSearchClickListener3 implements View.OnClickListener {
    public final MusicListFragment fragment;

    public ClearSearchClickListener3(MusicListFragment h) {
        this.fragment = h;
    }

    @Override
    public void onClick(View v) {
        // The field is cleared before refreshData runs, so the reload follows an empty search
        // text.
        fragment.cancelSearchButton.setVisibility(View.GONE);
        fragment.searchText.setText("");
        fragment.refreshData();
    }
}

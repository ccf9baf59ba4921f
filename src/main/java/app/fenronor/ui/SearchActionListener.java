package app.fenronor.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import app.util.AppUtils;

public class SearchActionListener implements TextView.OnEditorActionListener {
    public final ArtistFragment fragment;

    public SearchActionListener(ArtistFragment artistFragment) {
        this.fragment = artistFragment;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 3) {
            AppUtils.hideKeyboard(this.fragment.getActivity());
            return true;
        }
        return false;
    }
}

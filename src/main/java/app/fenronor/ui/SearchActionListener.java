/*
 * Handles the keyboard's search action for an ArtistFragment text field: it hides the soft
 * keyboard and consumes the event. Every other editor action returns false, so the default
 * handling still runs.
 */
package app.fenronor.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util.AppUtils;

public class SearchActionListener implements TextView.OnEditorActionListener {
    public final ArtistFragment fragment;

    public SearchActionListener(ArtistFragment artistFragment) {
        this.fragment = artistFragment;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(this.fragment.getActivity());
            return true;
        }
        return false;
    }
}

/*
 * Hides the keyboard through AppUtils.hideKeyboard when the keyboard's search action is sent from
 * FenronorPrashnottariFragment's search field.
 */
package app.fenronor.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util.AppUtils;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final FenronorPrashnottariFragment fragment;

    public SearchEditorActionListener(FenronorPrashnottariFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves other actions to the TextView's own handling; the search action
        // returns true as handled.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        AppUtils.hideKeyboard(fragment.getActivity());
        return true;
    }
}

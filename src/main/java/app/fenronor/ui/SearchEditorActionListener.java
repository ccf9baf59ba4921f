package app.fenronor.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import app.util.AppUtils;

/**
 * Hides the keyboard when the search action is pressed. Returns false for other actions so default
 * handling still runs.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final FenronorPrashnottariFragment fragment;

    public SearchEditorActionListener(FenronorPrashnottariFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH.
        if (actionId != 3) {
            return false;
        }
        AppUtils.hideKeyboard(fragment.getActivity());
        return true;
    }
}

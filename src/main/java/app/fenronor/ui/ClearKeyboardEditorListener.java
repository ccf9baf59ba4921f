package app.fenronor.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * On the search IME action, hides the keyboard and consumes the event. Other actions fall through.
 */
public class ClearKeyboardEditorListener implements TextView.OnEditorActionListener {

    public final FenronorFragment fenronorFragment;

    public ClearKeyboardEditorListener(FenronorFragment fenronorFragment) {
        this.fenronorFragment = fenronorFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH.
        if (actionId != 3) {
            return false;
        }
        Activity activity = this.fenronorFragment.getActivity();
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        return true;
    }
}

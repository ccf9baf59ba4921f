/*
 * Hides the soft keyboard when the keyboard's search action fires, using the window token of the
 * activity's currently focused view.
 */
package app.fenronor.ui;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class ClearKeyboardEditorListener implements TextView.OnEditorActionListener {

    public final FenronorFragment fenronorFragment;

    public ClearKeyboardEditorListener(FenronorFragment fenronorFragment) {
        this.fenronorFragment = fenronorFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false for any other action lets the TextView run its default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        Activity activity = this.fenronorFragment.getActivity();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        // True marks the search action as consumed.
        return true;
    }
}

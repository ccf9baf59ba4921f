/*
 * Hides the soft keyboard when the search action is sent from a text field in a MusicListFragment,
 * and leaves every other editor action to default handling.
 */
package app.fenronor.ui;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class HideKeyboardOnEnterListener implements TextView.OnEditorActionListener {
    public final MusicListFragment fragment;

    public HideKeyboardOnEnterListener(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // hide virtual keyboard
            Activity activity = fragment.getActivity();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() must return a view here, because its window token names the window
            // whose keyboard is hidden.
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            // Returning true consumes the search action.
            return true;
        }
        return false;
    }
}

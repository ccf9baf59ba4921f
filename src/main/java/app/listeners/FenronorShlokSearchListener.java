/*
 * Keyboard action handler for the shlok search box that hides the soft keyboard when the search
 * key is pressed.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util.AppUtils;
import com.ws.divyabharat.activity.FenronorShlokListActivity;

public class FenronorShlokSearchListener implements TextView.OnEditorActionListener {
    final FenronorShlokListActivity activity;

    public FenronorShlokSearchListener(FenronorShlokListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the search action as handled. Any other action returns false, so
        // its default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(activity);
            return true;
        }
        return false;
    }
}

/*
 * Handles the action key in the chapter search field: the search action only hides the keyboard
 * and consumes the event, while any other action returns false and gets the editor's default
 * handling.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util.AppUtils;
import com.ws.divyabharat.activity.FenronorChapterListActivity;

public class FenronorChapterSearchListener implements TextView.OnEditorActionListener {
    public final FenronorChapterListActivity activity;

    public FenronorChapterSearchListener(FenronorChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(activity);
            return true;
        }
        return false;
    }
}

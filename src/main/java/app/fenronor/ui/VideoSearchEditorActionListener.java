/*
 * Handles the search key on YoutubeVideoFragment's soft keyboard by hiding the keyboard; the typed
 * text is not read here.
 */
package app.fenronor.ui;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class VideoSearchEditorActionListener implements TextView.OnEditorActionListener {
    public final YoutubeVideoFragment fragment;

    public VideoSearchEditorActionListener(YoutubeVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Activity activity = fragment.getActivity();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token comes from the activity's currently focused view, which the
            // keyboard is attached to.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            // Returning true consumes the search action; any other action returns false, so the
            // editor applies its default behaviour.
            return true;
        }
        return false;
    }

}

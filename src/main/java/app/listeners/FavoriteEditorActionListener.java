/*
 * Hides the keyboard when the IME search action fires in the favourites search field and returns
 * true to consume it. Any other action returns false, so the default editor handling still runs.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ws.divyabharat.activity.FavoriteFenronorActivity;

import app.util.AppUtils;

public class FavoriteEditorActionListener implements TextView.OnEditorActionListener {
    public final FavoriteFenronorActivity favoriteActivity;

    public FavoriteEditorActionListener(FavoriteFenronorActivity favoriteActivity) {
        this.favoriteActivity = favoriteActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(favoriteActivity);
            return true;
        }
        return false;
    }
}

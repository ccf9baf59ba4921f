/*
 * Clear button of the favourites search: it hides itself, empties the search field and calls
 * onToggled with true when shlokList has entries and false when it has none.
 */
package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.FavoriteFenronorActivity;

public class FavoriteClearSearchListener implements View.OnClickListener {
    public final FavoriteFenronorActivity favoriteActivity;

    public FavoriteClearSearchListener(FavoriteFenronorActivity favoriteActivity) {
        this.favoriteActivity = favoriteActivity;
    }

    @Override
    public void onClick(View view) {
        favoriteActivity.cancelSearchButton.setVisibility(View.GONE);
        // Setting the text to empty also notifies any TextWatcher attached to the field.
        favoriteActivity.searchEditText.setText("");
        if (favoriteActivity.shlokList.size() > 0) {
            favoriteActivity.onToggled(true);
        } else {
            favoriteActivity.onToggled(false);
        }
    }
}

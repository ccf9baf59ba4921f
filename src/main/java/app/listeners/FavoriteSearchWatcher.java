/*
 * Watches the favourites search text, and only afterTextChanged acts. Non-empty text shows the
 * clear button and runs the current adapter's filter with that text. Empty text hides the button
 * and builds a fresh FavouriteShlokAdapter over the full shlokList with the activity's callbacks,
 * then attaches it to the recycler view.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ws.divyabharat.activity.FavoriteFenronorActivity;

import app.adapter.FavouriteShlokAdapter;
import app.util.AppLog;

public class FavoriteSearchWatcher implements TextWatcher {
    public final FavoriteFenronorActivity favoriteActivity;

    public FavoriteSearchWatcher(FavoriteFenronorActivity favoriteActivity) {
        this.favoriteActivity = favoriteActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            favoriteActivity.cancelSearchButton.setVisibility(View.VISIBLE);
            String searchText = editable.toString();
            AppLog.logDebug("Search Text:" + searchText);
            favoriteActivity.shlokAdapter.getFilter().filter(searchText);
        } else {
            favoriteActivity.cancelSearchButton.setVisibility(View.GONE);
            // The filter is not reset; a new adapter replaces the activity's shlokAdapter field
            // instead. The full list shows again, and later filtering goes through the new
            // adapter.
            favoriteActivity.shlokAdapter = new FavouriteShlokAdapter(favoriteActivity.appContext, favoriteActivity.shlokList, favoriteActivity.receiverCallback, favoriteActivity.toggleListener, favoriteActivity.itemClickListener);
            favoriteActivity.shlokRecyclerView.setAdapter(favoriteActivity.shlokAdapter);
            favoriteActivity.shlokAdapter.notifyDataSetChanged();
        }
    }
}

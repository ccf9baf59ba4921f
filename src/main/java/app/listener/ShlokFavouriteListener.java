package app.listener;

import app.model.ResultList;

/**
 * Told that a shlok's favourite mark was switched, given the shlok and its position.
 */
public interface ShlokFavouriteListener {
    void onShlokFavouriteChanged(ResultList shlok, int position);
}

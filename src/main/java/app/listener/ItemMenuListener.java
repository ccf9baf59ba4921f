package app.listener;

import app.model.ResultList;

/**
 * Callback for opening a menu on a list entry at a position.
 */
public interface ItemMenuListener {
    void onItemMenu(ResultList selectedItem, int index);
}

package app.listener;

import app.model.ResultList;

/**
 * Callback for a tap on a list entry, given the entry and its position.
 */
public interface ItemClickListener {
    void onItemTapped(ResultList itemInfo, int itemPosition);
}

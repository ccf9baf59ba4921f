package app.listener;

import app.model.ResultList;

/**
 * Callback for choosing a list entry, given the entry and its position.
 */
public interface ItemActionListener {
    void onItemSelected(ResultList selectedItem, int index);
}

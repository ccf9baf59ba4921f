/*
 * Lets DiffUtil compare two ResultList lists. Rows match by shlokId and count as unchanged when
 * their id fields are equal.
 */
package app.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.model.ResultList;

import java.util.List;

public class ShlokDiffCallback extends DiffUtil.Callback {

    public final List<ResultList> newList;
    public final List<ResultList> oldList;

    public ShlokDiffCallback(List<ResultList> oldList, List<ResultList> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        final ResultList oldItem = oldList.get(oldItemPosition);
        final ResultList newItem = newList.get(newItemPosition);
        // equals is called on the old item's shlokId, so a null shlokId there throws.
        return oldItem.shlokId.equals(newItem.shlokId);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only id is compared, so a change to any other field of a matched row yields no change
        // notification.
        return oldList.get(oldItemPosition).id == newList.get(newItemPosition).id;
    }

}

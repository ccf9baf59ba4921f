/*
 * Records which sub-category row was tapped, refreshes the list and passes the choice to the
 * adapter's listener as a MusicListFragment, sending the parentId, the category name and an id
 * whose source field depends on parentId.
 */
package app.adapter;

import android.view.View;

import app.fenronor.ui.MusicListFragment;

public class SubCategoryClickListener implements View.OnClickListener {

    public final SubCategoryAdapter adapter;
    public final int position;

    public SubCategoryClickListener(SubCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Set before the refresh so any rebind reads the new selection.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // For one fixed parentId value the third argument is categoryLanguageid; for all others it
        // is categoryId.
        if (adapter.categories.get(position).parentId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {
            ((MusicListFragment) adapter.listener).onCategorySelected(adapter.categories.get(position).parentId,
                    adapter.categories.get(position).categoryName, adapter.categories.get(position).categoryLanguageid);
        } else {
            ((MusicListFragment) adapter.listener).onCategorySelected(adapter.categories.get(position).parentId,
                    adapter.categories.get(position).categoryName, adapter.categories.get(position).categoryId);
        }
    }
}

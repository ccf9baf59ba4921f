package app.adapter;

import android.view.View;

import app.fenronor.ui.MusicListFragment;

/**
 * Row tap of the parent category chips: marks the row selected and loads that category in the
 * hosting MusicListFragment.
 */
public class ParentCategorySelectListener implements View.OnClickListener {

    public final ParentCategoryAdapter adapter;
    public final int position;

    public ParentCategorySelectListener(ParentCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The selection is set before the refresh so the rebind sees the new index.
        adapter.selectedPosition = position;
        // A full refresh lets the previously selected chip redraw as unselected.
        adapter.notifyDataSetChanged();

        // categoryListener must be a MusicListFragment, or the cast throws.
        MusicListFragment fragment = (MusicListFragment) adapter.categoryListener;
        String categoryId = adapter.categoryItems.get(position).categoryId;
        fragment.selectedCategoryId = categoryId;
        // Any subcategory choice is cleared, so the new category is shown from its top level.
        fragment.selectedSubCategoryId = "";
        fragment.subCategoryMode = false;
        // The same split as the fragment's refresh: this category lists from the database, any
        // other one pages from the server.
        if (categoryId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {
            // This static flag is shared by every MusicListFragment instance, not only this one.
            MusicListFragment.useDefaultCategory = true;
            fragment.showSubCategories(categoryId);
        } else {
            MusicListFragment.useDefaultCategory = false;
            fragment.showCategory(categoryId);
        }
    }
}

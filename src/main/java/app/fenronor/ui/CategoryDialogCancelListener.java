/*
 * Handles cancelling the category dialog on MusicListFragment. It closes the dialog, then reads
 * the fragment's isInitialCategory, selectedSubCategoryId and selectedCategoryId to choose between
 * showing subcategories, showing categories or loading audio.
 */
package app.fenronor.ui;

import android.view.View;

public class CategoryDialogCancelListener implements View.OnClickListener {

    private final MusicListFragment fragment;

    public CategoryDialogCancelListener(MusicListFragment musicListFragment) {
        this.fragment = musicListFragment;
    }

    @Override
    public void onClick(View v) {
        // Guards against a dialog that was never created or is already closed.
        if (fragment.categoryDialog != null && fragment.categoryDialog.isShowing()) {
            fragment.categoryDialog.dismiss();
        }

        // On the first pass the subcategory is always reset to allCategoryId. The fixed category
        // id goes to the subcategory view with useDefaultCategory set; any other id clears
        // pendingCategoryId and shows categories.
        if (fragment.isInitialCategory) {

            // The comparison ignores case, so an upper-case form of the same id also takes this
            // branch.
            if (fragment.selectedCategoryId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {
                fragment.useDefaultCategory = true;
                fragment.selectedSubCategoryId = fragment.allCategoryId;

                fragment.showSubCategories(fragment.selectedCategoryId);
            } else {

                fragment.useDefaultCategory = false;
                fragment.pendingCategoryId = "";
                fragment.selectedSubCategoryId = fragment.allCategoryId;

                fragment.showCategory(fragment.selectedCategoryId);
            }
        } else {
            // With no subcategory chosen, the routing matches the first-pass case above.
            if (fragment.selectedSubCategoryId.equalsIgnoreCase("")) {

                if (fragment.selectedCategoryId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {
                    fragment.useDefaultCategory = true;

                    fragment.selectedSubCategoryId = fragment.allCategoryId;

                    fragment.showSubCategories(fragment.selectedCategoryId);
                } else {

                    fragment.useDefaultCategory = false;
                    fragment.pendingCategoryId = "";

                    fragment.selectedSubCategoryId = fragment.allCategoryId;
                    fragment.showCategory(fragment.selectedCategoryId);
                }

            } else {
                // With a subcategory chosen, both branches load audio for the current category and
                // subcategory pair.
                if (fragment.selectedCategoryId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {
                    fragment.loadSubcategoryAudio(fragment.selectedCategoryId, fragment.selectedSubCategoryId);
                } else {
                    fragment.loadSubcategoryAudio(fragment.selectedCategoryId, fragment.selectedSubCategoryId);
                }
            }

        }

    }
}

/*
 * Opens a non-cancellable dialog that lists MusicListFragment's parent categories in a horizontal
 * row, then renders the sub categories of the selected one. The layout manager, adapter, sub
 * category container and dialog are all stored on the fragment, so its other code reaches the
 * objects built here.
 */
package app.fenronor.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;

import app.adapter.ParentCategoryDialogAdapter;

public class ParentCategoryClickListener implements View.OnClickListener {

    public final MusicListFragment fragment;

    public ParentCategoryClickListener(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fragment.getActivity());
        View dialogView = fragment.getLayoutInflater().inflate(R.layout.custom_parent_category_dialog, null);
        alertBuilder.setView(dialogView);
        alertBuilder.setCancelable(false);

        RecyclerView parentCategoryList = dialogView.findViewById(R.id.rvParentCat);
        parentCategoryList.setLayoutManager(fragment.parentLayoutManager = new LinearLayoutManager(fragment.context, LinearLayoutManager.HORIZONTAL, false));
        parentCategoryList.setHasFixedSize(true);
        // The adapter receives the fragment and selectedCategoryId, and is notified right after it
        // is attached.
        parentCategoryList.setAdapter(fragment.subCategoryViewAdapter = new ParentCategoryDialogAdapter(fragment.context, fragment.parentCategories, fragment, fragment.selectedCategoryId));
        fragment.subCategoryViewAdapter.notifyDataSetChanged();

        // Assigned before renderSubCategories runs at the end, which receives the same selected
        // id.
        fragment.subCategoryContainer = dialogView.findViewById(R.id.textLayout);
        ImageView cancelIcon = dialogView.findViewById(R.id.cancel_icon);

        // Each click replaces the dialog kept on the fragment with a new one.
        fragment.categoryDialog = alertBuilder.create();
        fragment.categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fragment.categoryDialog.show();

        cancelIcon.setOnClickListener(new CategoryDialogCancelListener(fragment));
        fragment.renderSubCategories(fragment.selectedCategoryId);
    }
}

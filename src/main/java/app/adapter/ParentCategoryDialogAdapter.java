/*
 * Shows the parent categories as chips in the category dialog and tracks the selected one by
 * category id rather than by position. onCreateViewHolder inflates a chip. onBindViewHolder sets
 * the chip's name and picks the selected or plain look by comparing ids without regard to case. A
 * tap stores the new id, redraws every chip and passes the id and name to selectCategory on the
 * listener, which is cast to MusicListFragment.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;

import java.util.List;

import app.fenronor.ui.MusicListFragment;
import app.listener.CategorySelectListener;
import app.model.ParentListResult;

/**
 * Parent categories in the category dialog; the chip whose category id is the selected one is
 * drawn as selected. A tap selects that category in the music list.
 */
public class ParentCategoryDialogAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Backs the rows by position, and getItemCount returns its size, so it must be non-null before
     * the list is shown.
     */
    public List<ParentListResult> categoryItems;
    public CategorySelectListener categoryListener;
    /**
     * Category id of the highlighted chip.
     */
    public String selectedCategoryId;

    /**
     * If the given id matches no item, every chip draws plain. A null id matches none either,
     * since equalsIgnoreCase returns false for null.
     */
    public ParentCategoryDialogAdapter(Context context, List<ParentListResult> categoryItems, CategorySelectListener categoryListener, String selectedCategoryId) {
        this.context = context;
        this.categoryItems = categoryItems;
        this.categoryListener = categoryListener;
        this.selectedCategoryId = selectedCategoryId;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.txtCategory);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        // The chip text is the category's name, while selection is decided by its id.
        viewHolder.label.setText(categoryItems.get(position).categoryName);

        // Both branches set colour and background, because recycled holders keep the previous look.
        if (categoryItems.get(position).categoryId.equalsIgnoreCase(selectedCategoryId)) {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.label.setBackground(context.getResources().getDrawable(R.drawable.bg_filled_curved_square));
        } else {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.dark_grey));
            viewHolder.label.setBackground(context.getResources().getDrawable(R.drawable.bg_curved_square));
        }

        viewHolder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored before the refresh so that every chip's rebind sees the new
                // selection, and the chip selected before redraws with the plain look.
                selectedCategoryId = categoryItems.get(position).categoryId;
                notifyDataSetChanged();
                ((MusicListFragment) categoryListener).selectCategory(categoryItems.get(position).categoryId,
                        categoryItems.get(position).categoryName);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no chips and no selection.
        return categoryItems.size();
    }
}

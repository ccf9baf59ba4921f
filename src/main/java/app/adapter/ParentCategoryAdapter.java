/*
 * Shows parent categories as a RecyclerView of text labels, one of which is drawn as selected.
 * selectedPosition decides which row gets the filled, white-text style. Each bound label gets a
 * ParentCategorySelectListener that carries this adapter and the row index.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;

import java.util.List;

import app.listener.CategorySelectListener;
import app.model.ParentListResult;
import android.view.LayoutInflater;

public class ParentCategoryAdapter extends RecyclerView.Adapter {

    public List<ParentListResult> categoryItems;

    public Context context;

    /**
     * Index of the highlighted row; its start value 0 highlights the first category until it is
     * changed.
     */
    public int selectedPosition = 0;
    public CategorySelectListener categoryListener;

    public ParentCategoryAdapter(Context context, List<ParentListResult> categoryItems, CategorySelectListener categoryListener) {
        this.context = context;
        this.categoryItems = categoryItems;
        this.categoryListener = categoryListener;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.txtCategory);
        }

        public TextView label;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder categoryViewHolder, int i) {
        ((CategoryViewHolder) categoryViewHolder).label.setText(categoryItems.get(i).categoryName);

        // Both branches set colour and background, so a recycled label never keeps the selected
        // style from another row; for example with selectedPosition 2, rows 0, 1 and 3 get dark
        // grey text on the outlined background.
        if (selectedPosition == i) {
            ((CategoryViewHolder) categoryViewHolder).label.setTextColor(context.getResources().getColor(R.color.colorWhite));
            ((CategoryViewHolder) categoryViewHolder).label.setBackground(context.getResources().getDrawable(R.drawable.bg_filled_curved_square));
        } else {
            ((CategoryViewHolder) categoryViewHolder).label.setTextColor(context.getResources().getColor(R.color.dark_grey));
            ((CategoryViewHolder) categoryViewHolder).label.setBackground(context.getResources().getDrawable(R.drawable.bg_curved_square));
        }

        ((CategoryViewHolder) categoryViewHolder).label.setOnClickListener(new ParentCategorySelectListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated against the parent but not attached, since the RecyclerView adds the view
        // itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_category, viewGroup, false);
        CategoryViewHolder categoryViewHolder = new CategoryViewHolder(itemView);
        return categoryViewHolder;
    }

    @Override
    public int getItemCount() {
        return categoryItems.size();
    }

}

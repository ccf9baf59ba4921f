/*
 * Shows sub-categories as tappable labels, highlighting the one at selectedPosition with white
 * text on a filled background and drawing every other label in dark grey on an outlined
 * background. Each bind attaches a SubCategoryClickListener that holds this adapter and the row
 * position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;

import app.listener.CategorySelectListener;
import app.model.ChildListResult;
import android.view.LayoutInflater;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter
{
    public Context context;
    public List<ChildListResult> categories;
    public CategorySelectListener listener;
	/**
	 * -1 matches no row, so nothing is highlighted; the constructor's value replaces this default.
	 */
	public int selectedPosition = -1;

    public SubCategoryAdapter(Context context, List<ChildListResult> categories, CategorySelectListener listener, int selectedPosition)
    {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
		this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final CategoryViewHolder viewHolder = (CategoryViewHolder)holder;
		
        // A null categoryName shows as empty text.
        viewHolder.nameView.setText(categories.get(position).categoryName);
		
		// Bound positions are never -1, so only equality with selectedPosition decides the style;
		// both branches set colour and background so a recycled label never keeps the other style.
		if (selectedPosition == position && position != -1)
		{
			viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.nameView.setBackground(context.getResources().getDrawable(R.drawable.bg_filled_curved_square));
		}
		else
		{
			viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.dark_grey));
            viewHolder.nameView.setBackground(context.getResources().getDrawable(R.drawable.bg_curved_square));
		}

        viewHolder.nameView.setOnClickListener(new SubCategoryClickListener(this, position));
    }

    /**
     * The second parameter is the view type; with one layout it is not read.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category, parent, false);
        return new CategoryViewHolder(rootView);
    }

    @Override
    public int getItemCount()
    {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;

        public CategoryViewHolder(View itemView)
        {
            super(itemView);

            this.nameView = itemView.findViewById(R.id.txtCategory);
        }
    }
}

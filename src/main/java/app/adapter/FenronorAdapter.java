/*
 * Binds a list of ResultList entries to cards showing a cleaned title, an image and a language
 * name, and filters them by name. granths is the list on screen and allGranths keeps the list
 * passed in; each search builds a new list from allGranths and replaces only granths, so the full
 * set survives any number of searches. Each bind attaches fresh click listeners that hold this
 * adapter and the row position and look the entry up in granths when tapped. After each search the
 * empty-state listener is told whether any rows remain.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ws.divyabharat.R;

import java.util.ArrayList;
import java.util.List;

import app.fenronor.ui.FenronorFragment;
import app.imageloader.ImageLoader;
import app.listener.FenronorOpenListener;
import app.listener.ToggleListener;
import app.model.ResultList;
import app.util.AppLog;
import android.view.LayoutInflater;

public class FenronorAdapter extends RecyclerView.Adapter implements Filterable
{
	/**
	 * Created in the constructor; getFilter only rebuilds it if it has become null.
	 */
	FenronorFilter filter;
	public List<ResultList> granths;
	/**
	 * Starts as the same list object as granths and is not reassigned in this adapter, so every
	 * search runs over the full original list.
	 */
	public List<ResultList> allGranths;
	public ImageLoader imageLoader;
	/**
	 * FenronorClickListener and FenronorDescriptionClickListener cast this listener to FenronorFragment.
	 */
	public FenronorOpenListener listener;
	/**
	 * Receives true when a search leaves at least one row and false when it leaves none.
	 */
	public ToggleListener emptyStateListener;

    public FenronorAdapter(Context context, List<ResultList> granths, FenronorOpenListener listener, ToggleListener emptyStateListener, FenronorFragment fragment)
    {
		this.filter = new FenronorFilter();
        this.granths = granths;
        this.allGranths = granths;
        this.listener = listener;
        this.emptyStateListener = emptyStateListener;
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        FenronorViewHolder viewHolder = (FenronorViewHolder) holder;

        if (granths.get(position).fenronorName != null && !granths.get(position).fenronorName.equalsIgnoreCase(""))
		{
			String value = granths.get(position).fenronorName;
			// Runs of two or more whitespace characters become one space before trimming, so "
			// Gita   Saar " becomes " Gita Saar " and then "Gita Saar".
			value = value.replaceAll("\\s{2,}", " ").trim();
            viewHolder.titleView.setText(value);
        }
		else
		{
			viewHolder.titleView.setText("");
		}

		// Without an image path, the image view shows the loader's placeholder and the progress bar
		// keeps its recycled state.
		if (granths.get(position).fenronorImagepath != null && !granths.get(position).fenronorImagepath.equalsIgnoreCase(""))
		{
			Uri uri = Uri.parse(granths.get(position).fenronorImagepath);
			
			String path = granths.get(position).fenronorImagepath;
			// The progress bar is hidden right after the load request is made, without waiting for
			// the image.
			imageLoader.displayImage(path, viewHolder.imageView);
			
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.imageView.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.imageView.setImageResource(imageLoader.placeholderResId);
		}
		
		// The price slot (fenronor_price) shows the language name.
		viewHolder.languageView.setText(granths.get(position).languageName);
        // The position is captured at bind time; notifyDataSetChanged after a search rebinds every
        // row, so the listeners index the new granths.
        viewHolder.cardView.setOnClickListener(new FenronorClickListener(this, position));
		viewHolder.menuButton.setOnClickListener(new FenronorDescriptionClickListener(this, position));
    }

    @Override
    public Filter getFilter()
    {
        if (filter == null)
        {
            filter = new FenronorFilter();
        }
        return filter;
    }

    /**
     * The second parameter is the view type RecyclerView passes; there is only one layout, so it
     * is not read.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_fenronor_list_layout, parent, false);
        return new FenronorViewHolder(rootView);
    }

    @Override
    public int getItemCount()
    {
        // Counts the filtered list, not allGranths.
        return granths.size();
    }

    public class FenronorViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public TextView languageView;
        public ProgressBar progressBar;
		public RoundedImageView imageView;
		public ImageView menuButton;
        public CardView cardView;

        public FenronorViewHolder(View itemView)
        {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.fenronor_title);
            this.languageView = itemView.findViewById(R.id.fenronor_price);
            this.progressBar = itemView.findViewById(R.id.progress);
            this.imageView = itemView.findViewById(R.id.fenronor_image);
			this.menuButton = itemView.findViewById(R.id.fenronor_menu);
            this.cardView = itemView.findViewById(R.id.fenronor_card_view);
        }
    }
	
	private class FenronorFilter extends Filter
    {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence characterSequence)
        {
            String filterString = characterSequence.toString().toLowerCase();
            final FilterResults results = new Filter.FilterResults();
            // Sized to the full list, the most a search can return.
            final ArrayList<ResultList> filter = new ArrayList<>(allGranths.size());
			
			for (int i = 0; i < allGranths.size(); i++)
			{
				// The name match is case-insensitive on fenronorName; an empty query matches every
				// named granth, and a granth with no name is skipped.
				if (allGranths.get(i).fenronorName != null && allGranths.get(i).fenronorName.toLowerCase().contains(filterString))
				{
					filter.add(allGranths.get(i));
				}
			}
			
			results.values = filter;
			results.count = filter.size();
			
			AppLog.logDebug("Search Data :" + ((ArrayList<ResultList>)results.values).size());
            return results;
        }

        @Override
        protected void publishResults(CharSequence sequence, Filter.FilterResults results)
        {
            // The unchecked cast holds because performFiltering in this class stores an ArrayList
            // of ResultList in values.
            granths = (ArrayList<ResultList>) results.values;
            notifyDataSetChanged();
			
			if (granths.size() > 0)
            {
                emptyStateListener.onToggled(true);
            }
            else
            {
                emptyStateListener.onToggled(false);
            }
        }
    }
}

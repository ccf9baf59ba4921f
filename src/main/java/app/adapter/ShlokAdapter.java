/*
 * Binds shlok entries to rows with a name, a favourite icon, free and open labels, an HTML
 * description in a WebView and a duration, and filters them by name. shloks is the displayed list
 * and allShloks keeps the list passed in; each search builds a new list from allShloks and
 * replaces only shloks. Binding also refreshes fileDirectory from preferences, looks up the row's
 * fenronor, and attaches ShlokFavouriteToggleListener and ShlokPlayClickListener, which read this
 * adapter's public fields such as shloks, context, fileDirectory and playerListener. Item ids are
 * row positions.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.ws.divyabharat.R;
import com.ws.divyabharat.view.JustifyTextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;
import app.listener.ShlokListHost;
import app.listener.PlayerLauncher;
import app.listener.Refreshable;
import app.listener.ToggleListener;
import app.model.ResultList;
import app.util.AppLog;
import app.util.PrefsManager;
import android.view.LayoutInflater;

public class ShlokAdapter extends RecyclerView.Adapter implements Filterable
{
	/**
	 * Created in the constructor; getFilter only rebuilds it if it is null.
	 */
	ShlokFilter filter;
	public Context context;
	public List<ResultList> shloks;
	/**
	 * Starts as the same list object as shloks and is not reassigned in this adapter, so every
	 * search scans the full list.
	 */
	public List<ResultList> allShloks;
    /**
     * Reloaded from preferences on each bind; ShlokPlayClickListener joins it with a shlok's file
     * name to find the local audio file.
     */
    public String fileDirectory = "";
    public PlayerLauncher playerListener;
    public ToggleListener emptyStateListener;
    /**
     * One value for the whole adapter, set from the fenronor of the row being bound.
     */
    public boolean isPurchased = false;

    public ShlokAdapter(Context context, List<ResultList> shloks, Refreshable refreshable, PlayerLauncher playerListener, ToggleListener emptyStateListener, ShlokListHost marker)
    {
		this.filter = new ShlokFilter();
        this.context = context;
        this.shloks = shloks;
		// Stable ids come from getItemId, which returns the position itself.
		this.setHasStableIds(true);
        this.playerListener = playerListener;
        this.emptyStateListener = emptyStateListener;
        this.allShloks = shloks;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final ShlokViewHolder viewHolder = (ShlokViewHolder)holder;
        this.fileDirectory = PrefsManager.getInstance(context).getString("fileDirectory");
		// isPurchased is only overwritten when the fenronor exists, so a missing fenronor keeps the
		// value from the previous row.
		ResultList fenronor = DatabaseHelper.getFenronorById(shloks.get(position).shlokGranthid);
		if (fenronor != null)
		{
			isPurchased = fenronor.isPurchase;
		}

        // An empty name clears the recycled view's old text.
        if (shloks.get(position).shlokName != null && !shloks.get(position).shlokName.equalsIgnoreCase(""))
		{
            viewHolder.nameView.setText(shloks.get(position).shlokName);
        }
		else
		{
			viewHolder.nameView.setText("");
		}

		// The null check comes first because the flag is an Integer; a null flag counts as not
		// favourite. isShlokaFavourite mirrors the flag so the toggle listener can flip it without
		// reading the Integer.
		if (shloks.get(position).shlokIsFavourite != null && shloks.get(position).shlokIsFavourite == 1)
		{
			viewHolder.favouriteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_orange));
            shloks.get(position).isShlokaFavourite = true;
		}
		else
		{
			viewHolder.favouriteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_black));
            shloks.get(position).isShlokaFavourite = false;
		}
		// ShlokFavouriteToggleListener reads this tag as the list index.
		viewHolder.favouriteButton.setTag(position);
		// A new listener per bind holds this holder and the bound position.
		viewHolder.favouriteButton.setOnClickListener(new ShlokFavouriteToggleListener(this, viewHolder, position));
		
		if (shloks.get(position).shlokIsfree != null && shloks.get(position).shlokIsfree == 1)
        {
            if (isPurchased)
            {
                viewHolder.freeView.setVisibility(View.GONE);
                viewHolder.openView.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.openView.setVisibility(View.GONE);
                viewHolder.freeView.setVisibility(View.VISIBLE);
            }
		}
		else
		{
            viewHolder.freeView.setVisibility(View.GONE);
		}

		viewHolder.freeView.setVisibility(View.GONE);
		viewHolder.openView.setVisibility(View.GONE);
        // Both labels take the open label's current typeface as their base and are set to bold
        // italic.
        viewHolder.freeView.setTypeface(viewHolder.openView.getTypeface(), Typeface.BOLD_ITALIC);
		viewHolder.openView.setTypeface(viewHolder.openView.getTypeface(), Typeface.BOLD_ITALIC);
		
		// the description is rendered as HTML in the web view, the text view stays hidden
		if (shloks.get(position).shlokDescription != null && !shloks.get(position).shlokDescription.equalsIgnoreCase(""))
		{
			viewHolder.descriptionView.setVisibility(View.GONE);
			viewHolder.descriptionWebView.setVisibility(View.VISIBLE);
			// Clears any history the recycled WebView kept from an earlier row before loading this
			// one.
			viewHolder.descriptionWebView.clearHistory();
			String html = shloks.get(position).shlokDescription;
			viewHolder.descriptionWebView.getSettings().setDefaultTextEncodingName("utf-8");
			byte[] bytes = html.getBytes();
			final String encodedString = Base64.encodeToString(bytes, Base64.DEFAULT);
			try
			{
				byte[] givenBytes = Base64.decode(encodedString, Base64.DEFAULT);
				String givenSts = new String(givenBytes, "UTF-8");
				// JavaScript is turned off and the content is loaded with no base URL as UTF-8
				// HTML.
				viewHolder.descriptionWebView.getSettings().setJavaScriptEnabled(false);
				viewHolder.descriptionWebView.loadDataWithBaseURL(null, givenSts, "text/html; charset=utf-8", "utf-8", null);
			}
			catch (UnsupportedEncodingException exception)
			{
				// add it to crashlytics
				Crashlytics.logException(exception);
				exception.printStackTrace();
			}
		}
		else
		{
			// With no description both the text view and the WebView are hidden.
			viewHolder.descriptionView.setVisibility(View.GONE);
			viewHolder.descriptionWebView.setVisibility(View.GONE);
		}

        if (shloks.get(position).shlokFileduration != null && !shloks.get(position).shlokFileduration.equalsIgnoreCase(""))
		{
            viewHolder.durationView.setVisibility(View.VISIBLE);
            viewHolder.durationView.setText(shloks.get(position).shlokFileduration);
        }
		else
		{
            // INVISIBLE keeps the duration's space in the row, unlike GONE.
            viewHolder.durationView.setVisibility(View.INVISIBLE);
        }

        // Position is captured at bind time and indexes shloks when tapped, so a search followed
        // by notifyDataSetChanged rebinds it to the new list.
        viewHolder.playButton.setOnClickListener(new ShlokPlayClickListener(this, position));
    }

    @Override
    public Filter getFilter()
    {
        if (filter == null)
        {
            filter = new ShlokFilter();
        }
        return filter;
    }

    /**
     * The second parameter is the view type; with a single layout it is not read.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_prashnotarri_shlok_list_layout, parent, false);
        return new ShlokViewHolder(rootView);
    }

    @Override
    public int getItemCount()
    {
        return shloks.size();
    }

    /**
     * The id is the row index, so ids follow positions in the current list, not shlok identities.
     */
    @Override
    public long getItemId(int i)
    {
        return i;
    }

    public class ShlokViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
		public WebView descriptionWebView;
		public TextView languageView;
        public TextView durationView;
        public TextView freeView;
        public TextView openView;
		public JustifyTextView descriptionView;
		public ImageView playButton;
		public ImageView favouriteButton;

        public ShlokViewHolder(View itemView)
        {
            super(itemView);

            this.nameView = itemView.findViewById(R.id.shlok_name);
			this.durationView = itemView.findViewById(R.id.shlok_duration);
			this.languageView = itemView.findViewById(R.id.txtLanguage);
			this.freeView = itemView.findViewById(R.id.shlok_free);
			this.openView = itemView.findViewById(R.id.shlok_open);
			this.descriptionView = itemView.findViewById(R.id.shlok_description);
            this.playButton = itemView.findViewById(R.id.imgPlayMusic);
			this.favouriteButton = itemView.findViewById(R.id.imgFavourite);
			this.descriptionWebView = itemView.findViewById(R.id.shlok_desc);
        }
    }

    private class ShlokFilter extends Filter
    {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence characterSequence)
        {
            // Lowercasing uses the default locale on both sides of the comparison.
            String filterString = characterSequence.toString().toLowerCase();
            final FilterResults results = new Filter.FilterResults();
            // Matching is a case-insensitive substring test on shlokName; an empty query keeps
            // every named shlok, and a shlok with no name is skipped.
            final ArrayList<ResultList> filter = new ArrayList<>(allShloks.size());
			
			for (int i = 0; i < allShloks.size(); i++)
			{
				if (allShloks.get(i).shlokName != null && allShloks.get(i).shlokName.toLowerCase().contains(filterString))
				{
					filter.add(allShloks.get(i));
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
            // of ResultList; allShloks is untouched.
            shloks = (ArrayList<ResultList>) results.values;
            notifyDataSetChanged();
            // The empty-state listener gets true when rows remain and false when the search
            // matched nothing.
            if (shloks.size() > 0)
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

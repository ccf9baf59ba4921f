/*
 * RecyclerView adapter that shows shlok entries, each row with a title, an optional duration, an
 * HTML description rendered in a WebView and a play button whose icon follows the shared played
 * state in AppUtils. A search Filter narrows the rows by a case-insensitive substring of the shlok
 * name. It reads from allShloks, replaces shloks, then tells emptyStateListener whether anything
 * matched. Each bound position goes to ChapterShlokPlayListener, so a play click resolves against
 * whichever list was current at bind time.
 */
package app.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.listener.Refreshable;
import app.listener.PlayerLauncher;
import app.listener.ToggleListener;
import app.model.ResultList;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.PrefsManager;
import android.view.LayoutInflater;

public class ChapterShlokAdapter extends RecyclerView.Adapter<ChapterShlokAdapter.ShlokViewHolder> implements Filterable {

	public Context context;
	/**
	 * Rows currently shown. Each filter result replaces this list, while allShloks keeps the full
	 * list that filtering searches.
	 */
	public List<ResultList> shloks;
	public String fileDirectory = "";
	public List<ResultList> allShloks;
	public ShlokFilter filter = new ShlokFilter();

	public Refreshable eventHandler;
	public PlayerLauncher playerListener;
	public ToggleListener emptyStateListener;

	/**
	 * Both shloks and allShloks start as the same list object, so until the first filter result is
	 * published the shown list and the search source are one. Stable ids are turned on here, and
	 * getItemId supplies the position as the id.
	 */
	public ChapterShlokAdapter(Context context, List shlokList, Refreshable eventHandler, PlayerLauncher playerListener, ToggleListener emptyStateListener) {
		this.context = context;
		this.shloks = shlokList;
		setHasStableIds(true);

		this.eventHandler = eventHandler;
		this.playerListener = playerListener;
		this.emptyStateListener = emptyStateListener;

		allShloks = shlokList;

	}

	public class ShlokViewHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public TextView duration;
		public TextView language;

		public ImageView playButton;
		public ImageView favouriteButton;

		public TextView freeLabel;
		public TextView openLabel;
		public JustifyTextView description;
		public WebView descriptionView;

		public ShlokViewHolder(View itemView) {
			super(itemView);
			title = itemView.findViewById(R.id.shlok_name);
			duration = itemView.findViewById(R.id.shlok_duration);
			language = itemView.findViewById(R.id.txtLanguage);
			freeLabel = itemView.findViewById(R.id.shlok_free);
			openLabel = itemView.findViewById(R.id.shlok_open);
			description = itemView.findViewById(R.id.shlok_description);
			playButton = itemView.findViewById(R.id.imgPlayMusic);
			favouriteButton = itemView.findViewById(R.id.imgFavourite);
			descriptionView = itemView.findViewById(R.id.shlok_desc);

		}
	}

	public class ShlokFilter extends Filter
	{

		@Override
		public FilterResults performFiltering(CharSequence constraint) {
			// The query is lowercased once and each name is lowercased before contains, which
			// makes the match case-insensitive: "Gita" becomes "gita" and matches "Bhagavad Gita".
			// An empty query matches every entry whose name is non-null.
			constraint = constraint.toString().toLowerCase();
			FilterResults filterResults = new FilterResults();
			final ArrayList<ResultList> list = new ArrayList<>(allShloks.size());
			for(int i=0;i<allShloks.size();i++)
			{
				// An entry whose name is null is never included, whatever the query.
				if(allShloks.get(i).shlokName != null && allShloks.get(i).shlokName.toLowerCase().contains(constraint))
					list.add(allShloks.get(i));
			}

			filterResults.values = list;
			filterResults.count = list.size();
			AppLog.logDebug("Search Data :"+list.size());
			return filterResults;
		}

		@Override
		public void publishResults(CharSequence constraint, FilterResults results) {
			// Swaps in the new list and redraws every row, then sends true to emptyStateListener
			// when at least one row matched and false when none did.
			shloks = (ArrayList<ResultList>)results.values;
			notifyDataSetChanged();
			if(shloks.size()>0)
				emptyStateListener.onToggled(true);
			else
				emptyStateListener.onToggled(false);
		}
	}

	@Override
	public Filter getFilter() {
		// The field is already created when the adapter is built, so this only rebuilds it if it
		// was set to null.
		if(filter==null)
			filter = new ShlokFilter();
		return filter;
	}

	@Override
	public ShlokViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_shlok_list_layout, viewGroup, false);
		return new ShlokViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ShlokViewHolder holder, final int i) {

		// The stored directory is re-read on every bind, so the field always holds the latest
		// preference value.
		fileDirectory = PrefsManager.getInstance(context).getString("fileDirectory");
		// A null or empty name sets a blank title, so a recycled row does not keep the previous
		// item's text.
		if (shloks.get(i).shlokName != null && !shloks.get(i).shlokName.equalsIgnoreCase("")) {
			holder.title.setText(shloks.get(i).shlokName);
		} else {
			holder.title.setText("");
		}

		// Both labels are hidden on every bind, and the JustifyTextView description is hidden in
		// both branches below, so only the WebView can show description text.
		holder.freeLabel.setVisibility(View.GONE);
		holder.openLabel.setVisibility(View.GONE);
		if (shloks.get(i).shlokDescription != null && !shloks.get(i).shlokDescription.equalsIgnoreCase("")) {
			holder.description.setVisibility(View.GONE);
			holder.descriptionView.setVisibility(View.VISIBLE);

				holder.descriptionView.clearHistory();
				String html = shloks.get(i).shlokDescription;
				WebSettings settings = holder.descriptionView.getSettings();
				settings.setDefaultTextEncodingName("utf-8");
				// Encoding to Base64 and decoding straight back gives the same bytes that getBytes
				// produced, and those bytes are then read as UTF-8. The caught exception can come
				// only from the String constructor that names a charset.
				String unicode = Base64.encodeToString(html.getBytes(),
						Base64.DEFAULT);
				try {
					byte[] data = Base64.decode(unicode, Base64.DEFAULT);
					String text = new String(data, "UTF-8");
					holder.descriptionView.getSettings().setJavaScriptEnabled(true);
					holder.descriptionView.loadDataWithBaseURL(null, text, "text/html; charset=utf-8", "utf-8", null);
				} catch (UnsupportedEncodingException e) {
					Crashlytics.logException(e);
					e.printStackTrace();
				}

		} else {
			// With no description both views are hidden, so a recycled row does not show a
			// previous item's HTML.
			holder.description.setVisibility(View.GONE);
			holder.descriptionView.setVisibility(View.GONE);
		}

		// INVISIBLE rather than GONE keeps the duration's space in the row when it has no value.
		if(shloks.get(i).shlokFileduration!=null && !shloks.get(i).shlokFileduration.equalsIgnoreCase("")){
			holder.duration.setVisibility(View.VISIBLE);
			holder.duration.setText(shloks.get(i).shlokFileduration);
		}
		else
			holder.duration.setVisibility(View.INVISIBLE);

		// The last key of the played map is the current track
		if(AppUtils.playedFlags.containsKey(shloks.get(i).shlokId))
		{
			String title = null;
			Set<String> keys = AppUtils.playedFlags.keySet();
			Iterator<String> iterator = keys.iterator();
			while(iterator.hasNext())
			{
				title=iterator.next();
			}
			// The pause icon needs three things: this row's id is a key in playedFlags, the last
			// key equals currentAudioId ignoring case, and the flag under currentAudioId is true.
			// Otherwise the play icon is set. containsKey succeeded, so the map is non-empty and
			// title is never null here.
			if(title.equalsIgnoreCase(AppUtils.currentAudioId) && AppUtils.playedFlags.get(AppUtils.currentAudioId))
				holder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_orange));
			else
				holder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_orange));
		}
			else
				holder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_orange));
		// A new listener is built on each bind with the current position and holder, so a recycled
		// holder's click refers to its latest row.
		holder.playButton.setOnClickListener(new ChapterShlokPlayListener(ChapterShlokAdapter.this, i, holder));
	}

	@Override
	public int getItemCount() {
		return shloks.size();
	}

	public long getItemId(int position) {
		return position;
	}
}

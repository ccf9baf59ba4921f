/*
 * Shows the favourite shloks in a RecyclerView and filters them by name. items is the list on
 * screen and originalItems the full list the filter searches; both start as the same list object.
 * Each bind fills the row from its ResultList and from shared AppUtils play state, then attaches a
 * FavouriteToggleListener and a FavouritePlayListener that read back this adapter's public fields.
 * Filter results replace items and report through emptyStateListener whether any rows remain.
 */
package app.adapter;

import android.content.Context;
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

import app.database.DatabaseHelper;
import app.listener.ShlokFavouriteListener;
import app.listener.PlayerLauncher;
import app.listener.ToggleListener;
import app.model.ResultList;
import android.view.LayoutInflater;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.PrefsManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FavouriteShlokAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    /**
     * The list currently shown; publishResults replaces it with each filter result.
     */
    public List<ResultList> items;
    /**
     * The unfiltered list that ShlokFilter always searches; it is never reassigned here.
     */
    public List<ResultList> originalItems;
    public PlayerLauncher favouriteListener;
    public ToggleListener emptyStateListener;
    public ShlokFavouriteListener optionsCallback;

    /**
     * Refreshed from preferences on every bind; FavouritePlayListener uses it to look for a local
     * audio file.
     */
    public String fileDirectory = "";

    public FavouriteShlokAdapter(Context c, List<ResultList> shloks, PlayerLauncher receiver,
                                 ToggleListener emptyListener, ShlokFavouriteListener optionsClickListener) {

        context = c;
        items = shloks;
        // Works with getItemId, which returns the position itself as the id.
        setHasStableIds(true);
        favouriteListener = receiver;
        emptyStateListener = emptyListener;
        // Same list object as items, so changes made through either reference show in both until a
        // filter assigns a new list to items.
        originalItems = shloks;
        optionsCallback = optionsClickListener;
    }

    public  class FavouriteShlokViewHolder extends RecyclerView.ViewHolder {

        public TextView name, duration,language, freeLabel, openLabel;
        public JustifyTextView description;
        public ImageView favouriteButton, playButton;

        public WebView webView;

        public FavouriteShlokViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.shlok_name);
            duration = view.findViewById(R.id.shlok_duration);
            language = view.findViewById(R.id.txtLanguage);
            freeLabel = view.findViewById(R.id.shlok_free);
            openLabel = view.findViewById(R.id.shlok_open);
            description = view.findViewById(R.id.shlok_description);
            playButton = view.findViewById(R.id.imgPlayMusic);
            favouriteButton = view.findViewById(R.id.imgFavourite);
            webView = view.findViewById(R.id.shlok_desc);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_fav_shlok_layout, parent, false);
        return new FavouriteShlokViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        final FavouriteShlokViewHolder viewHolder = (FavouriteShlokViewHolder)holder;

        // Read again on each bind so the click listeners see the latest stored directory.
        fileDirectory = PrefsManager.getInstance(context).getString("fileDirectory");

        DatabaseHelper.getFenronorById(items.get(position).shlokGranthid);

        // A null or empty name clears whatever text a recycled holder last showed.
        if (items.get(position).shlokName != null && !items.get(position).shlokName.equalsIgnoreCase("")) {
            viewHolder.name.setText(items.get(position).shlokName);
        } else {
            viewHolder.name.setText("");
        }


        // shlokIsFavourite counts as favourite only when it equals 1; null or any other value
        // counts as not. The boolean copy is what FavouriteToggleListener flips.
        if (items.get(position).shlokIsFavourite != null && items.get(position).shlokIsFavourite == 1) {
            viewHolder.favouriteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_orange));
            items.get(position).isShlokaFavourite = true;
        } else {
            viewHolder.favouriteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_black));
            items.get(position).isShlokaFavourite = false;
        }

        // FavouriteToggleListener reads this tag back to find the item to flip.
        viewHolder.favouriteButton.setTag(position);
        viewHolder.favouriteButton.setOnClickListener(new FavouriteToggleListener(this, viewHolder, position));

        // The free and open labels are hidden on every row.
        viewHolder.freeLabel.setVisibility(View.GONE);
        viewHolder.openLabel.setVisibility(View.GONE);

        if (items.get(position).shlokDescription != null && !items.get(position).shlokDescription.equalsIgnoreCase("")) {
            viewHolder.description.setVisibility(View.GONE);
            viewHolder.webView.setVisibility(View.VISIBLE);

            // Clears the back history of the item this recycled WebView showed before.
            viewHolder.webView.clearHistory();
                String data = items.get(position).shlokDescription;
                viewHolder.webView.getSettings().setDefaultTextEncodingName("utf-8");
                // The Base64 round trip gives back the same bytes, so tempData is the
                // description's bytes read as UTF-8.
                String encodedHtml = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
                try {
                    byte[] bytesBase64 = Base64.decode(encodedHtml, Base64.DEFAULT);
                    String tempData = new String(bytesBase64, "UTF-8");
                    viewHolder.webView.getSettings().setJavaScriptEnabled(true);
                    // JavaScript is enabled before loading; the base and history URLs are null.
                    viewHolder.webView.loadDataWithBaseURL(null, tempData, "text/html; charset=utf-8", "utf-8", null);

                } catch (UnsupportedEncodingException e) {
                    // On failure the exception goes to Crashlytics and the WebView keeps whatever
                    // it showed before.
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }


        } else {
            viewHolder.description.setVisibility(View.GONE);
            viewHolder.webView.setVisibility(View.GONE);
        }

        if (items.get(position).shlokFileduration != null && !items.get(position).shlokFileduration.equalsIgnoreCase("")) {
            viewHolder.duration.setVisibility(View.VISIBLE);
            viewHolder.duration.setText(items.get(position).shlokFileduration);
        } else {
            // INVISIBLE keeps the duration's space in the layout, unlike GONE.
            viewHolder.duration.setVisibility(View.INVISIBLE);
        }


        // The pause icon is shown only when this shlok is the single played key, it equals
        // currentAudioId and its flag is true.
        if (AppUtils.playedFlags.containsKey(items.get(position).shlokId)) {
            // The loop keeps the last key it visits; with a single entry that is the only key. For
            // example, with {A: true} and currentAudioId A the row shows pause, while with
            // currentAudioId B it shows play.
            String key = null;
            for (String k : AppUtils.playedFlags.keySet())
                key = k;
            if (key.equalsIgnoreCase(AppUtils.currentAudioId) && AppUtils.playedFlags.get(AppUtils.currentAudioId)) {
                viewHolder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_orange));
            } else {
                viewHolder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_orange));
            }
        } else {
            viewHolder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_orange));
        }

        // A new listener per bind captures this row's position and holder.
        viewHolder.playButton.setOnClickListener(new FavouritePlayListener(this, position, viewHolder));
    }

    /**
     * Case-insensitive substring search on shlokName over the full list; an empty query matches
     * every named item.
     */
    public class ShlokFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence query) {
            // Both sides are lowercased, so the query "gita" matches a name such as "Bhagavad
            // Gita".
            query = query.toString().toLowerCase();

            FilterResults result = new FilterResults();

            ArrayList<ResultList> filterList = new ArrayList<>(originalItems.size());

            for (int i = 0; i < originalItems.size(); i++) {
                // An item with no shlokName is skipped.
                if (originalItems.get(i).shlokName != null && originalItems.get(i).shlokName.toLowerCase().contains(query)) {
                    filterList.add(originalItems.get(i));
                }
            }

            result.values = filterList;
            result.count = filterList.size();

            AppLog.logDebug(("Search Data :" + ((ArrayList<ResultList>) result.values).size()));

            return result;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            items = (ArrayList<ResultList>) results.values;

            // The whole list object changed, so every row is rebound.
            notifyDataSetChanged();

            // onToggled(true) means at least one row matched; false means the list is now empty.
            if (items.size() > 0) {
                emptyStateListener.onToggled(true);
            } else {
                emptyStateListener.onToggled(false);
            }
        }
    }

    /**
     * Created with the adapter, so getFilter hands back this same instance each time.
     */
    public ShlokFilter filter = new ShlokFilter();

    @Override
    public Filter getFilter() {

        if (filter == null) {
            filter = new ShlokFilter();
        }

        return filter;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // After a search this is the size of the filtered list, not of originalItems.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after filtering the same id can refer to a different shlok.
        return position;
    }
}

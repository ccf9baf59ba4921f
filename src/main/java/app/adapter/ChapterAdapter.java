/*
 * Shows chapters in a RecyclerView and supports text search over them. Each bound row gets two
 * click handlers that carry the row index back into this adapter, which forwards the chapter at
 * that index to the open or download listener given to the constructor. Searching runs through
 * ChapterFilter, which scans the full list kept in filteredChapters, replaces chapters with the
 * matches and tells the empty-state listener whether anything was found. Because chapters is
 * swapped on each search, the positions used by the click handlers refer to the list currently
 * shown.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;

import java.util.ArrayList;
import java.util.List;

import app.listener.ChapterDownloadClickListener;
import app.listener.ChapterOpenListener;
import app.listener.ToggleListener;
import app.model.ResultList;
import app.util.AppLog;
import android.view.LayoutInflater;

public class ChapterAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The list currently displayed; it starts as the constructor's list and is replaced by each
     * search result.
     */
    public List<ResultList> chapters;

    public Context context;

    public ChapterOpenListener cardClickListener;

    /**
     * Holds the unfiltered list given to the constructor, and every search scans this list, so a
     * new query is not narrowed by the previous one.
     */
    public List<ResultList> filteredChapters;

    public ChapterDownloadClickListener downloadListener;

    /**
     * Told true when a search leaves at least one chapter and false when it leaves none.
     */
    public ToggleListener emptyStateListener;

    public ChapterFilter filter = new ChapterFilter();

    public ChapterAdapter(Context context, List<ResultList> chapters, ToggleListener emptyStateListener, ChapterDownloadClickListener downloadListener, ChapterOpenListener cardClickListener) {
        this.context = context;
        this.chapters = chapters;
        // Both fields point at the same list until the first search assigns chapters a new
        // ArrayList.
        this.filteredChapters = chapters;
        this.emptyStateListener = emptyStateListener;
        this.downloadListener = downloadListener;
        this.cardClickListener = cardClickListener;
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder {


        public TextView chapterName;
        public TextView chapterDescription;
        public RelativeLayout chapterLayout;
        public ImageView downloadIcon;
        public RelativeLayout downloadLayout;


        public ChapterViewHolder(View view) {
            super(view);


            chapterName = view.findViewById(R.id.chapter_name);
            chapterDescription = view.findViewById(R.id.chapter_description);
            chapterLayout = view.findViewById(R.id.chapter_linear_layout);
            downloadLayout = view.findViewById(R.id.download_layout);
            downloadIcon = view.findViewById(R.id.imgDownload);


        }


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder chapterViewHolder, int i) {

        ChapterViewHolder holder = ((ChapterViewHolder) chapterViewHolder);

        String chapterId = this.chapters.get(i).chapterId;


        // A null or empty name clears the text, so a recycled row never shows another chapter's name.
        if (this.chapters.get(i).chapterName != null && !this.chapters.get(i).chapterName.equalsIgnoreCase("")) {
            holder.chapterName.setText(this.chapters.get(i).chapterName);
        } else {
            holder.chapterName.setText("");
        }
        // Both branches set the icon from chapterDownloadStatus, so a recycled row never keeps the
        // other chapter's download state.
        if (this.chapters.get(i).chapterDownloadStatus) {
            holder.downloadIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.downloaded));
        } else {
            holder.downloadIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.download));
        }

        // An empty description hides the view instead of clearing its text; a row that later gets
        // a description sets the text before making it visible again.
        if (this.chapters.get(i).chapterDescription != null && !this.chapters.get(i).chapterDescription.equalsIgnoreCase("")) {
            holder.chapterDescription.setText(this.chapters.get(i).chapterDescription);
            holder.chapterDescription.setVisibility(View.VISIBLE);
        } else {
            holder.chapterDescription.setVisibility(View.GONE);
        }

        // New listeners are created on each bind with the current index i, so after
        // notifyDataSetChanged the rebound rows point at positions in the new list.
        holder.chapterLayout.setOnClickListener(new CardClickListener(this , i));

        holder.downloadLayout.setOnClickListener(new CardDownloadListener(this , i));


    }

    @Override
    public Filter getFilter() {
        // filter is already created with the field, so this rebuilds it only if something has set
        // the field to null.
        if (filter == null) {
            filter = new ChapterFilter();
        }
        return filter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_fenronor_chapter_list_layout, viewGroup, false);
        ChapterViewHolder chapterViewHolder = new ChapterViewHolder(itemView);
        return chapterViewHolder;
    }

    @Override
    public int getItemCount() {
        // Counts chapters, not filteredChapters, so the row count follows the latest search.
        return chapters.size();
    }

    public class ChapterFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Matching ignores case because the query and each name and description are
            // lowercased, so the query Karma matches a chapter named karma yoga.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();

            ArrayList<ResultList> filt = new ArrayList<ResultList>(filteredChapters.size());


            for (int i = 0; i < filteredChapters.size(); i++) {
                String chapterName = filteredChapters.get(i).chapterName;
                String chapterDesc = filteredChapters.get(i).chapterDescription;
                // A chapter is kept if either field contains the query, and a null field just
                // fails its half of the test; for example the query yog keeps a chapter named
                // Dhyana Yoga even when its description is null.
                if ((chapterName != null && chapterName.toLowerCase().contains(constraint)) || (chapterDesc != null && chapterDesc.toLowerCase().contains(constraint)))
                {
                    filt.add(filteredChapters.get(i));
                }

            }
            result.values = filt;
            result.count = filt.size();
            AppLog.logDebug(new StringBuilder("Search Data :").append(((ArrayList<ResultList>) result.values).size()).toString());
            return result;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            chapters = (ArrayList<ResultList>) results.values;
            notifyDataSetChanged();

            if (chapters.size() > 0) {
                emptyStateListener.onToggled(true);
            } else {
                emptyStateListener.onToggled(false);
            }

        }
    }

}

/*
 * Click handler that clears the chapter search: it hides the clear button and empties the search
 * text.
 */
package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.FenronorChapterListActivity;

public class FenronorChapterSearchClearListener implements View.OnClickListener {
    final FenronorChapterListActivity activity;

    public FenronorChapterSearchClearListener(FenronorChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelSearchButton.setVisibility(View.GONE);
        activity.searchText.setText("");
        // The activity's toggle gets true when the chapter list has items and false when it is
        // empty.
        if (activity.chapterList.size() > 0) {
            activity.onToggled(true);
        } else {
            activity.onToggled(false);
        }
    }
}

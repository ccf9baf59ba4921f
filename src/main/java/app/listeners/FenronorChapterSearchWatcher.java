/*
 * Watches the chapter search box and acts only after each edit has been applied. Non-empty text
 * shows the clear button, logs the query and passes it to the adapter's filter. Empty text hides
 * the button and sets a new adapter over the full chapter list.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.adapter.ChapterAdapter;
import app.util.AppLog;
import com.ws.divyabharat.activity.FenronorChapterListActivity;

public class FenronorChapterSearchWatcher implements TextWatcher {
    final FenronorChapterListActivity activity;

    public FenronorChapterSearchWatcher(FenronorChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.cancelSearchButton.setVisibility(View.VISIBLE);
            String query = s.toString();
            AppLog.logDebug("Search Text:" + query);
            activity.chapterAdapter.getFilter().filter(query);
        } else {
            activity.cancelSearchButton.setVisibility(View.GONE);
            // A fresh adapter is built instead of filtering with an empty query. It holds the
            // activity's whole chapter list and its three listeners, so every chapter shows again.
            activity.chapterAdapter = new ChapterAdapter(activity, activity.chapterList, activity.clickListener, activity.itemListener, activity.callbackListener);
            activity.chapterRecyclerView.setAdapter(activity.chapterAdapter);
            activity.chapterAdapter.notifyDataSetChanged();
        }
    }
}

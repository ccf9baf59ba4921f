/*
 * Watches the shlok search box and acts only after each edit has been applied. Non-empty text
 * shows the clear button, logs the query and passes it to the adapter's filter. Empty text hides
 * the button and sets a new adapter over the full shlok list on the recycler view.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ws.divyabharat.activity.FenronorShlokListActivity;

import app.adapter.ChapterShlokAdapter;
import app.util.AppLog;

public class FenronorShlokSearchWatcher implements TextWatcher {
    public final FenronorShlokListActivity fenronorActivity;

    public FenronorShlokSearchWatcher(FenronorShlokListActivity fenronorActivity) {
        this.fenronorActivity = fenronorActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            fenronorActivity.cancelSearchButton.setVisibility(View.VISIBLE);
            String searchText = editable.toString();
            AppLog.logDebug("Search Text:" + searchText);
            fenronorActivity.shlokAdapter.getFilter().filter(searchText);
        } else {
            fenronorActivity.cancelSearchButton.setVisibility(View.GONE);
            // Built again from the activity's context, full shlok list and three listeners, so the
            // unfiltered list comes back. notifyDataSetChanged then redraws every row.
            fenronorActivity.shlokAdapter = new ChapterShlokAdapter(fenronorActivity.appContext, fenronorActivity.shlokList, fenronorActivity.itemListener, fenronorActivity.adapterListener, fenronorActivity.clickHandler);
            fenronorActivity.shlokRecyclerView.setAdapter(fenronorActivity.shlokAdapter);
            fenronorActivity.shlokAdapter.notifyDataSetChanged();
        }
    }
}

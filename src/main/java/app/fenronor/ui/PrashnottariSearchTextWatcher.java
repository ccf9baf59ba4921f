/*
 * Filters the shlok list as the search text changes. Only afterTextChanged acts: non-empty text
 * shows the cancel button and passes the text to the adapter's filter. Empty text hides the button
 * and rebuilds an unfiltered ShlokAdapter over the fragment's full shlokaList.
 */
package app.fenronor.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.adapter.ShlokAdapter;
import app.util.AppLog;

public class PrashnottariSearchTextWatcher implements TextWatcher {
    public final FenronorPrashnottariFragment fragment;

    public PrashnottariSearchTextWatcher(FenronorPrashnottariFragment fragment) {
        this.fragment = fragment;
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
            fragment.cancelSearchButton.setVisibility(View.VISIBLE);
            String searchText = s.toString();
            AppLog.logDebug("Search Text:" + searchText);
            // Needs fragment.shlokaAdapter to be set already, as the chapter callback does when
            // shloks exist.
            fragment.shlokaAdapter.getFilter().filter(searchText);
        } else {
            fragment.cancelSearchButton.setVisibility(View.GONE);

            // The filter is not cleared; instead a new adapter over the full shlokaList restores
            // every item.
            fragment.shlokaAdapter = new ShlokAdapter(fragment.context, fragment.shlokaList, fragment.chapterCallback, fragment.fenronorCallback, fragment.searchCallback, fragment.prashnottariCallback);
            fragment.shlokaRecyclerView.setAdapter(fragment.shlokaAdapter);
            fragment.shlokaAdapter.notifyDataSetChanged();
        }
    }
}

package app.fenronor.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.adapter.FenronorAdapter;
import app.util.AppLog;

/**
 * Filters the fenronor list as the user types, and restores the full list when the field is emptied.
 */
public class FenronorSearchWatcher implements TextWatcher {

    public final FenronorFragment fragment;

    public FenronorSearchWatcher(FenronorFragment fenronorFragment) {
        this.fragment = fenronorFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            this.fragment.cancelSearchButton.setVisibility(View.VISIBLE);
            String query = s.toString();
            AppLog.logDebug("Search Text:" + query);
            // The filter runs asynchronously through the adapter's Filter and does not replace
            // fenronorList.
            fragment.fenronorAdapter.getFilter().filter(query);
            return;
        }

        this.fragment.cancelSearchButton.setVisibility(View.GONE);
        // A new adapter over the unfiltered fenronorList resets the view, discarding the previous
        // filter state.
        fragment.fenronorAdapter = new FenronorAdapter(fragment.context, fragment.fenronorList, fragment.itemClickListener, fragment.fenronorSelectListener, fragment);
        this.fragment.fenronorRecyclerView.setAdapter(this.fragment.fenronorAdapter);
        this.fragment.fenronorAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

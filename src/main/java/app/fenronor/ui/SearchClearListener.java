package app.fenronor.ui;

import android.view.View;

/**
 * Click handler for the search clear button: it hides the button, empties the search box and
 * re-toggles the fragment.
 */
public class SearchClearListener implements View.OnClickListener {

    public final FenronorPrashnottariFragment searchFragment;

    public SearchClearListener(FenronorPrashnottariFragment shlokDialogFragment) {
        this.searchFragment = shlokDialogFragment;
    }

    @Override
    public void onClick(View v) {
        searchFragment.cancelSearchButton.setVisibility(View.GONE);
        // Emptying the text also sets off the fragment's text watcher, if one is attached.
        searchFragment.searchText.setText("");
        // true when shlokas are loaded, false when the list is empty.
        if (searchFragment.shlokaList.size() > 0){
            searchFragment.onToggled(true);
        }else {
            searchFragment.onToggled(false);
        }

    }
}

/*
 * Clears the search: hides the cancel button, empties the search text, and calls onToggled with
 * true when shlokaList has items and false when it is empty.
 */
package app.fenronor.ui;

import android.view.View;

public class SearchClearListener implements View.OnClickListener {

    public final FenronorPrashnottariFragment fragment;

    public SearchClearListener(FenronorPrashnottariFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelSearchButton.setVisibility(View.GONE);
        fragment.searchText.setText("");
        if (fragment.shlokaList.size() > 0){
            fragment.onToggled(true);
        }else {
            fragment.onToggled(false);
        }

    }
}

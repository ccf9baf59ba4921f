/*
 * Click handler that clears the shlok search: it hides the clear button and empties the search
 * box.
 */
package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.FenronorShlokListActivity;

public class FenronorShlokSearchClearListener implements View.OnClickListener {
    public final FenronorShlokListActivity fenronorActivity;

    public FenronorShlokSearchClearListener(FenronorShlokListActivity fenronorActivity) {
        this.fenronorActivity = fenronorActivity;
    }

    @Override
    public void onClick(View view) {
        fenronorActivity.cancelSearchButton.setVisibility(View.GONE);
        fenronorActivity.searchEditText.setText("");
        // The activity's toggle gets true when the shlok list has at least one item and false when
        // it is empty.
        if (fenronorActivity.shlokList.size() > 0) {
            fenronorActivity.onToggled(true);
        } else {
            fenronorActivity.onToggled(false);
        }
    }
}

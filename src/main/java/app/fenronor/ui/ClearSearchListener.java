/*
 * Hides the fragment's cancel button and empties its search field on click; emptying the text also
 * notifies any TextWatcher attached to that field.
 */
package app.fenronor.ui;

import android.view.View;

public class ClearSearchListener implements View.OnClickListener {

    public final FenronorFragment fenronorFragment;

    public ClearSearchListener(FenronorFragment fenronorFragment) {
        this.fenronorFragment = fenronorFragment;
    }

    @Override
    public void onClick(View view) {
        this.fenronorFragment.cancelSearchButton.setVisibility(View.GONE);
        this.fenronorFragment.searchEditText.setText("");
    }
}

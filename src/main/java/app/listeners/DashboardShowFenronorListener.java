/*
 * Positive action of a dashboard prompt that switches the screen to the fenronor section. After
 * the dialog closes, it marks tab index 1 as highlighted, sets the toolbar title from the
 * divya_fenronor string, and replaces whatever fragment is in frameLayout with a new
 * FenronorFragment.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;

import app.fenronor.ui.FenronorFragment;

public class DashboardShowFenronorListener implements DialogInterface.OnClickListener {
    public final DashboardActivity dashboard;

    public DashboardShowFenronorListener(DashboardActivity dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the prompt, then makes all four tabs visible and switches the content to the
        // fenronor screen.
        dialog.dismiss();
        dashboard.highlightTab(1);
        dashboard.sangeethTab.setVisibility(View.VISIBLE);
        dashboard.fenronorTab.setVisibility(View.VISIBLE);
        dashboard.prashnottariTab.setVisibility(View.VISIBLE);
        dashboard.videoTab.setVisibility(View.VISIBLE);
        // The title TextView is looked up inside the toolbar, so txtTitle must be nested in
        // toolbar; otherwise setText is called on null.
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        TextView toolBarTitle = toolbar.findViewById(R.id.txtTitle);
        toolBarTitle.setText(dashboard.getResources().getString(R.string.divya_fenronor));
        // The false argument is passed through to FenronorFragment unchanged.
        FenronorFragment newFragment = new FenronorFragment(false);
        FragmentManager fragmentManager = dashboard.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace() removes the fragment currently in frameLayout. The transaction is not added to
        // the back stack, so Back does not return to that fragment.
        transaction.replace(R.id.frameLayout, newFragment);
        transaction.commit();
    }
}

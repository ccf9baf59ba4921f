/*
 * Dialog button handler on PurchaseFragment that leaves the purchase screen for the granth list.
 * It closes the dialog, highlights tab 1 in DashboardActivity, makes the four section labels
 * visible and swaps a new FenronorFragment into the activity's frameLayout.
 */
package app.fenronor.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;

public class FenronorNavigationListener implements DialogInterface.OnClickListener {
    public final PurchaseFragment fragment;

    public FenronorNavigationListener(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();

        ((DashboardActivity) fragment.getActivity()).highlightTab(1);

        // The toolbar and the section labels are looked up in the activity's view tree, not the
        // fragment's, because they belong to the dashboard layout; the cast above also requires
        // the host activity to be a DashboardActivity.
        Toolbar toolbar = fragment.getActivity().findViewById(R.id.toolbar);
        TextView txtTitle = toolbar.findViewById(R.id.txtTitle);
        TextView txtDivyaFenronor = fragment.getActivity().findViewById(R.id.txtDivyaFenronor);
        TextView txtDivyaSangeeth = fragment.getActivity().findViewById(R.id.txtDivyaSangeeth);
        TextView txtDivyaPrahstottari = fragment.getActivity().findViewById(R.id.txtDivyaPrashnottari);
        TextView txtDivyaVideo = fragment.getActivity().findViewById(R.id.txtDivyaVideo);

        txtDivyaSangeeth.setVisibility(View.VISIBLE);
        txtDivyaFenronor.setVisibility(View.VISIBLE);
        txtDivyaPrahstottari.setVisibility(View.VISIBLE);
        txtDivyaVideo.setVisibility(View.VISIBLE);
        txtTitle.setText(fragment.getResources().getString(R.string.divya_fenronor));

        txtTitle.setVisibility(View.GONE);

        // A fresh instance is created each time; its onCreateView decides between cached and live
        // data.
        FenronorFragment fenronorFragment = new FenronorFragment(false);
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace: the new FenronorFragment takes the place of whatever is in frameLayout.
        fragmentTransaction.replace(R.id.frameLayout, fenronorFragment);
        // commit schedules the replacement on the main thread; it is not applied inside this call.
        fragmentTransaction.commit();
    }

}

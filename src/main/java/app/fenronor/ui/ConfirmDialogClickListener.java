/*
 * Dialog button handler for PurchaseFragment. It closes the dialog, sets the toolbar title to the
 * divya_fenronor string and replaces the content of the frameLayout container with a new
 * FenronorFragment created with false.
 */
package app.fenronor.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ws.divyabharat.R;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final PurchaseFragment fragment;

    public ConfirmDialogClickListener(PurchaseFragment purchaseFragment) {
        this.fragment = purchaseFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((TextView) fragment.getActivity().findViewById(R.id.toolbar).findViewById(R.id.txtTitle)).setText(fragment.getResources().getString(R.string.divya_fenronor));
        FenronorFragment lFragment = new FenronorFragment(false);
        FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frameLayout, lFragment);
        // commit schedules the replacement instead of running it at once.
        ft.commit();
    }
}

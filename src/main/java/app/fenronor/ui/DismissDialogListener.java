/*
 * Dismisses the dialog that delivered the click, whatever button index arrives, and touches no
 * other state.
 */
package app.fenronor.ui;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(PurchaseFragment purchaseFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Click handler for a purchase dialog that dismisses the AlertDialog passed to its constructor
 * whenever its view is clicked.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class PurchaseAlertDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public PurchaseAlertDismissListener(PurchaseFragment purchaseFragment, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

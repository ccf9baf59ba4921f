/*
 * Dismisses the AlertDialog supplied at construction each time the view carrying this click
 * handler is clicked by the user.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class PurchaseDialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public PurchaseDialogDismissListener(PurchaseFragment purchaseFragment, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

package app.fenronor.ui;

import android.view.View;

import b.b.a.f_2;

public class PurchaseAlertDismissListener implements View.OnClickListener {
    public final f_2 dialog;

    public PurchaseAlertDismissListener(PurchaseFragment purchaseFragment, f_2 alertDialog) {
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

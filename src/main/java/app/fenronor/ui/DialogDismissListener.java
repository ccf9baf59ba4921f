package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the given dialog on click; the FenronorFragment argument is accepted but never kept.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(FenronorFragment fenronorFragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

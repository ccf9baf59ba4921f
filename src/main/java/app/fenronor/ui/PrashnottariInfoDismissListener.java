/*
 * Closes the dialog passed to its constructor each time the view it is attached to, such as an
 * info dialog's cancel icon, is clicked.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class PrashnottariInfoDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public PrashnottariInfoDismissListener(FenronorPrashnottariFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

/*
 * Closes the given dialog when its view is tapped; only the dialog is kept, and the fragment
 * argument is not stored.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class FenronorDescriptionDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public FenronorDescriptionDismissListener(FenronorFragment fragment, AlertDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.dismiss();
    }

}

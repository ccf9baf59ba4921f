/*
 * Click handler that dismisses the given dialog; the MusicListFragment argument is accepted but
 * neither stored nor used.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DismissCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissCancelListener(MusicListFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

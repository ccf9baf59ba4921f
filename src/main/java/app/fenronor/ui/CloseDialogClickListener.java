/*
 * Click handler that dismisses the dialog passed in; the fragment argument is accepted but neither
 * kept nor used.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class CloseDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CloseDialogClickListener(DownloadedMusicFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

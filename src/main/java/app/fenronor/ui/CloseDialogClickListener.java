package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class CloseDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CloseDialogClickListener(DownloadedMusicFragment h_, AlertDialog f_) {
        this.dialog = f_;
    }

    @Override
    public void onClick(View v) {
        // Closes only the create dialog; the playlist dialog behind it stays open.
        dialog.dismiss();
    }
}

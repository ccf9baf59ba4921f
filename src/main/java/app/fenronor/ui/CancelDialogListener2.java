package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class CancelDialogListener2 implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelDialogListener2(PlaylistFragment host, AlertDialog f_) {
        this.dialog = f_;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog only; no playlist change is written.
        dialog.dismiss();
    }
}

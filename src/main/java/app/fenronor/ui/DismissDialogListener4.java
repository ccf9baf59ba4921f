package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DismissDialogListener4 implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogListener4(PlaylistFragment host, AlertDialog f_) {
        this.dialog = f_;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses; unlike DismissAndRefreshListener2, no playlist refresh follows.
        dialog.dismiss();
    }
}

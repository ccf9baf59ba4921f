package app.fenronor.ui;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

/**
 * Only dismisses the dialog; the fragment argument is not kept.
 */
public class DismissClickListener implements View.OnClickListener {

    private final AlertDialog dialog;

    public DismissClickListener(PlaylistFragment playlistFragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

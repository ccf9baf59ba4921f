/*
 * Click handler that dismisses the given dialog; the PlaylistFragment argument is accepted but
 * neither stored nor used.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class CreatePlaylistCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CreatePlaylistCancelListener(PlaylistFragment host, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

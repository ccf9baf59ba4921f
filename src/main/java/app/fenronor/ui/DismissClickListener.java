/*
 * Closes the playlist action dialog it was built with; PlaylistFragment wires it to that dialog's
 * cancel icon.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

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

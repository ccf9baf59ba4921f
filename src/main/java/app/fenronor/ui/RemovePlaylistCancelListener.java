/*
 * Click handler for the remove-playlist dialog's cancel button; the PlaylistFragment argument is
 * accepted but neither stored nor used.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class RemovePlaylistCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public RemovePlaylistCancelListener(PlaylistFragment host, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses; unlike RenamePlaylistCancelListener, no playlist refresh follows.
        dialog.dismiss();
    }
}

/*
 * Cancel handler for the rename dialog: dismisses it, then asks the host fragment to reload its
 * playlists so the list is redrawn.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class RenamePlaylistCancelListener implements View.OnClickListener {
    public final PlaylistFragment host;
    public final AlertDialog dialog;

    public RenamePlaylistCancelListener(PlaylistFragment host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        host.refreshPlaylists();
    }
}

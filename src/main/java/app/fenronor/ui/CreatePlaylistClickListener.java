/*
 * Handles the create entry of the playlist action dialog: it closes that dialog and opens the
 * name-entry dialog through PlaylistFragment.showCreatePlaylistDialog.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class CreatePlaylistClickListener implements View.OnClickListener {

    private final PlaylistFragment playlistFragment;
    private final AlertDialog dialog;

    public CreatePlaylistClickListener(PlaylistFragment playlistFragment, AlertDialog dialog) {
        this.playlistFragment = playlistFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first so the two dialogs are never stacked.
        dialog.dismiss();
        PlaylistFragment.showCreatePlaylistDialog(playlistFragment);
    }
}

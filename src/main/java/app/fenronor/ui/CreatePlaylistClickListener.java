package app.fenronor.ui;

import android.view.View;

/**
 * Closes the choice dialog, then opens the playlist-naming dialog.
 */
public class CreatePlaylistClickListener implements View.OnClickListener {

    private final PlaylistFragment playlistFragment;
    private final b.b.a.f_2 dialog;

    public CreatePlaylistClickListener(PlaylistFragment playlistFragment, b.b.a.f_2 dialog) {
        this.playlistFragment = playlistFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        PlaylistFragment.showCreatePlaylistDialog(playlistFragment);
    }
}

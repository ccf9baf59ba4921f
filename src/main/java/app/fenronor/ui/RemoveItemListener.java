package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.database.DatabaseHelper;

/**
 * Confirm button of the remove-playlist dialog: deletes the playlist and its audio rows, closes
 * the dialog and reloads the playlists.
 */
public class RemoveItemListener implements View.OnClickListener {
    public final PlaylistFragment host;
    public final int playListId;
    public final AlertDialog dialog;
    public final int position;

    public RemoveItemListener(PlaylistFragment host, int playListId, AlertDialog dialog, int position) {
        this.host = host;
        this.playListId = playListId;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The playlist row is deleted first, then its audio rows by play_list_id, both before the
        // dialog closes.
        DatabaseHelper.deletePlayList(playListId);
        // The id goes in as a bind argument instead of into the where text.
        DatabaseHelper.getDatabase().delete("play_list_audio", "play_list_id = ?",
                new String[]{String.valueOf(playListId)});
        dialog.dismiss();
        host.refreshPlaylists();
    }
}

/*
 * Handles the done button of the rename dialog for one playlist. A non-empty name that is not
 * already in use is written to the play_list row whose id is playlistId, and the stored audio
 * count is kept. On success the dialog closes and the host reloads its playlists; otherwise the
 * dialog stays open.
 */
package app.fenronor.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.database.DatabaseHelper;
import app.model.AudioPlayList;

public class RenamePlaylistClickListener implements View.OnClickListener {
    public final PlaylistFragment host;

    public final EditText nameInput;
    public final int playlistId;
    public final AudioPlayList item;
    public final AlertDialog dialog;

    public RenamePlaylistClickListener(PlaylistFragment host, EditText nameInput, int playlistId, AudioPlayList item, AlertDialog dialog) {
        this.host = host;
        this.nameInput = nameInput;
        this.playlistId = playlistId;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString();
        //Check if name field is require. if its empty have to fill
        if (name.equalsIgnoreCase("") || name.length() == 0) {
            // Only a zero-length name is rejected here; a name made only of spaces passes this
            // check.
            nameInput.setError("Name is require!");
            nameInput.requestFocus();
            return;
        }
        if (!DatabaseHelper.playListNameExists(name)) {
            //To set values in play_list table
            String audio_count = item.playListCount;

            ContentValues cv1 = new ContentValues();
            cv1.put("play_list_name", name);
            // The count is written back unchanged from the item, so a rename never changes how
            // many audios the playlist records.
            cv1.put("play_list_audio_count", audio_count);

            SQLiteDatabase recordset1 = DatabaseHelper.getDatabase();
            int update = recordset1.update("play_list", cv1,
                    "play_list_id = ?",
                    new String[]{String.valueOf(playlistId)});
            // If no row matched playlistId, update returns 0 and the dialog stays open without any
            // message.
            if (update > 0) {
                dialog.dismiss();
                host.refreshPlaylists();
            }
        } else {
            Toast.makeText(host.context, "Please add different playlist name.", Toast.LENGTH_LONG).show();
        }
    }
}

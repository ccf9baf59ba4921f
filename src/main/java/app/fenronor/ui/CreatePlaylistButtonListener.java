/*
 * Validates the name typed into the create-playlist dialog. If no playlist has that name, it
 * inserts a play_list row with an audio count of "0", closes the dialog and calls
 * PlaylistFragment.refreshPlaylists so the new row appears.
 */
package app.fenronor.ui;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.database.DatabaseHelper;

public class CreatePlaylistButtonListener implements View.OnClickListener {

    private final PlaylistFragment playlistFragment;
    private final EditText nameInput;
    private final AlertDialog dialog;

    public CreatePlaylistButtonListener(PlaylistFragment playlistFragment, EditText nameInput, AlertDialog dialog) {
        this.playlistFragment = playlistFragment;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String playListNameText = nameInput.getText().toString();
        // The text is not trimmed, so a name made only of spaces passes this check.
        if (!playListNameText.equalsIgnoreCase("") && playListNameText.length() > 0) {
            boolean isSPLNameExists = DatabaseHelper.playListNameExists(playListNameText);
            if (!isSPLNameExists) {

                ContentValues values = new ContentValues();
                values.put("play_list_name", playListNameText);
                values.put("play_list_audio_count", "0");
                // SQLiteDatabase.insert returns -1 on failure; in that case the dialog stays open
                // and no message is shown.
                long result = DatabaseHelper.getDatabase().insert("play_list", null, values);
                if (result != -1) {
                    dialog.dismiss();
                    playlistFragment.refreshPlaylists();
                }

            } else {
                // A duplicate name leaves the dialog open so the name can be edited.
                Toast.makeText(playlistFragment.context, "Playlist already created. Please create playlist with different name.", Toast.LENGTH_LONG).show();
            }
        } else {
            // An empty name marks the field with an error and keeps the dialog open.
            nameInput.setError("Name is require!");
            nameInput.requestFocus();
        }
    }
}

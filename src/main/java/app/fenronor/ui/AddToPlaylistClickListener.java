package app.fenronor.ui;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.database.DatabaseHelper;
import app.model.AudioPlayList;

/**
 * Done button of the create dialog: creates a playlist with the typed name, sets its count to 1
 * and links audioId to it.
 */
public class AddToPlaylistClickListener implements View.OnClickListener {
    public final DownloadedMusicFragment fragment;

    public final EditText nameInput;
    public final String audioId;
    public final AlertDialog createDialog;
    public final AlertDialog playlistDialog;

    public AddToPlaylistClickListener(DownloadedMusicFragment fragment, EditText text, String audioId, AlertDialog createDialog, AlertDialog playlistDialog) {
        this.fragment = fragment;
        this.nameInput = text;
        this.audioId = audioId;
        this.createDialog = createDialog;
        this.playlistDialog = playlistDialog;
    }

    @Override
    public void onClick(View v) {
        String audio_count;
        String name = nameInput.getText().toString();
        //Check if name field is require. if its empty have to fill
        if (name.trim().length() == 0) {
            nameInput.setError("Name is require!");
            nameInput.requestFocus();
            return;
        }
        //To check if playlist name already exists
        if (!DatabaseHelper.playListNameExists(name)) {
            //To set values in play_list table
            ContentValues cv = new ContentValues();
            cv.put("play_list_name", name);
            // The count is stored as text, starting at "0".
            cv.put("play_list_audio_count", "0");
            //To insert value play_list table
            long play_list_id = DatabaseHelper.getDatabase().insert("play_list",
                    null,
                    cv);
            // insert returns -1 on failure. In that case nothing further happens and both dialogs
            // stay open.
            if (play_list_id != -1) {
                //To check playList exists by id in play_list table
                if (DatabaseHelper.playListExists((int) play_list_id)) {
                    //To fetch playlist by id in for audio_count
                    AudioPlayList playlist = DatabaseHelper.getPlayList((int) play_list_id);
                    //To get audio count from playlist table.
                    audio_count = playlist.playListCount;
                    // The count is read back and incremented rather than written directly, so "0"
                    // becomes 1.
                    int count = Integer.parseInt(audio_count) + 1;
                    //To set play_list_audio_count into play_list table
                    ContentValues countValues = new ContentValues();
                    countValues.put("play_list_name", playlist.playListName);
                    countValues.put("play_list_audio_count", String.valueOf(count));
                    // The link row is inserted only if exactly one play_list row was updated. If
                    // the link insert then fails, the playlist is left with count 1 and no audio
                    // row, and the dialogs stay open.
                    if (DatabaseHelper.getDatabase().update("play_list", countValues, "play_list_id = ?",
                            new String[]{String.valueOf(playlist.playListId)}) == 1) {
                        //To insert a record into play_list_audio table to set play_list_id and audio_id
                        ContentValues audioValues = new ContentValues();
                        audioValues.put("play_list_id", Integer.valueOf(playlist.playListId));
                        audioValues.put("audio_id", audioId);
                        if (DatabaseHelper.getDatabase().insert("play_list_audio", null, audioValues) != -1) {
                            //To dismiss create dialog and playlist dialog
                            createDialog.dismiss();
                            // Closing playlistDialog as well takes the user back past both
                            // dialogs.
                            playlistDialog.dismiss();
                            Toast.makeText(fragment.activity, "Songs added to playlist.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        } else {
            Toast.makeText(fragment.activity, "Playlist already created. Please create playlist with different name.", Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Opens the create-playlist dialog for one audio item and wires its two buttons. The done button
 * gets an AddToPlaylistClickListener holding both this new dialog and the fragment's
 * playlistDialog, so a successful save closes both. Cancel closes only this new dialog and leaves
 * the playlist dialog open.
 */
package app.fenronor.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ws.divyabharat.R;

import app.model.AudioLyricsStory;

public class CreatePlaylistForAudioClickListener implements View.OnClickListener {
    public final DownloadedMusicFragment fragment;

    public final AudioLyricsStory item;

    public CreatePlaylistForAudioClickListener(DownloadedMusicFragment fragment, AudioLyricsStory item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only the first audio of the item is added, so audioList must hold at least one entry.
        final String audioId = item.audioList.get(0).audioId;
        // This is read now, so the done handler later closes whichever playlist dialog the
        // fragment held at this click.
        AlertDialog playlistDialog = fragment.playlistDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        final View dialogView = fragment.getLayoutInflater().inflate(R.layout.custom_create_play_list, null);
        builder.setView(dialogView);
        final EditText input = dialogView.findViewById(R.id.play_list_name);
        TextView doneBtn = dialogView.findViewById(R.id.done_button);
        TextView cancelBtn = dialogView.findViewById(R.id.cancel_playlist);
        final AlertDialog dialog = builder.create();
        // Clears the window background so only the inflated layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        doneBtn.setOnClickListener(new AddToPlaylistClickListener(fragment, input, audioId, dialog, playlistDialog));
        cancelBtn.setOnClickListener(new CloseDialogClickListener(fragment, dialog));
    }
}

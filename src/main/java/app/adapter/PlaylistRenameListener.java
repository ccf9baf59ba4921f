/*
 * Opens a rename dialog for a saved playlist. It rebinds the row, shows a dialog whose text field
 * is filled with the name stored in the database, and hands the field, the playlist id, the loaded
 * playlist and the dialog to RenamePlaylistClickListener. The cancel button goes to
 * RenamePlaylistCancelListener with the fragment and the dialog.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.ws.divyabharat.R;

import app.database.DatabaseHelper;
import app.fenronor.ui.RenamePlaylistCancelListener;
import app.fenronor.ui.PlaylistFragment;
import app.fenronor.ui.RenamePlaylistClickListener;
import app.model.AudioPlayList;
import androidx.appcompat.app.AlertDialog;

public class PlaylistRenameListener implements View.OnClickListener {

    public final SavedPlaylistAdapter adapter;
    public final int position;

    public final AudioPlayList playlist;

    public final SavedPlaylistAdapter.PlaylistViewHolder holder;



    public PlaylistRenameListener(SavedPlaylistAdapter adapter, int position, AudioPlayList playlist, SavedPlaylistAdapter.PlaylistViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.playlist = playlist;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
         adapter.notifyItemChanged(this.position);

        PlaylistFragment fragment = adapter.fragment;
        int playListId = playlist.playListId;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.context);
        LayoutInflater inflater = fragment.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.custom_rename_play_list, null);
        alertDialog.setView(dialogView);
        final EditText playListName = dialogView.findViewById(R.id.play_list_name);
        TextView renameBtn = dialogView.findViewById(R.id.rename_button);
        TextView cancelBtn = dialogView.findViewById(R.id.cancel_playlist);
        final AlertDialog ad = alertDialog.create();
        ad.show();
        // The stored name is loaded after show(), and the field reference stays valid, so the
        // field opens holding the current name.
        AudioPlayList playList = DatabaseHelper.getPlayList(playListId);
        playListName.setText(playList.playListName);

        // The EditText itself is passed rather than its current text, so the value can be read
        // later.
        renameBtn.setOnClickListener(new RenamePlaylistClickListener(fragment, playListName, playListId, playList, ad));

        cancelBtn.setOnClickListener(new RenamePlaylistCancelListener(fragment, ad));

        // As with removal, the row's swipe layout is put in PullOut mode after the dialog opens.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
    }
}

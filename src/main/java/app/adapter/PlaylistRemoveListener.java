/*
 * Asks for confirmation before a saved playlist is removed. The click rebinds the row, reloads the
 * playlist from the database to show its current name in the prompt, and wires the dialog's two
 * buttons. The remove button's listener receives the fragment, the playlist id, the dialog and the
 * row position, and the cancel button's listener receives the fragment and the dialog.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.ws.divyabharat.R;

import app.database.DatabaseHelper;
import app.fenronor.ui.PlaylistFragment;
import app.fenronor.ui.RemovePlaylistCancelListener;
import app.fenronor.ui.RemoveItemListener;
import app.model.AudioPlayList;
import androidx.appcompat.app.AlertDialog;

public class PlaylistRemoveListener  implements View.OnClickListener {

    public final SavedPlaylistAdapter adapter;

    public final int position;

    public final AudioPlayList playlist;

    public final SavedPlaylistAdapter.PlaylistViewHolder holder;

    public PlaylistRemoveListener(SavedPlaylistAdapter adapter, int position, AudioPlayList playlist, SavedPlaylistAdapter.PlaylistViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.playlist = playlist;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        // Requests a rebind of this row before the dialog opens.
        adapter.notifyItemChanged(this.position);
        PlaylistFragment fragment = adapter.fragment;
        int playListId = playlist.playListId;

        // Reloaded by id so that the prompt uses the stored name rather than the row object; a
        // playlist named Evening gives Do you want to remove "Evening" playlist?
        AudioPlayList playList = DatabaseHelper.getPlayList(playListId);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.context);
        LayoutInflater inflater = fragment.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.custom_remove_play_list, null);
        alertDialog.setView(dialogView);
        TextView removePlayList = dialogView.findViewById(R.id.remove_playlist);
        TextView cancelPlayList = dialogView.findViewById(R.id.cancel_playlist);
        TextView deleteMessage = dialogView.findViewById(R.id.delete_message);
        deleteMessage.setText(new StringBuilder("Do you want to remove \"").append(playList.playListName).append("\" playlist?").toString());


        final AlertDialog ad = alertDialog.create();
        ad.show();

        removePlayList.setOnClickListener(new RemoveItemListener(fragment, playListId, ad, position));

        cancelPlayList.setOnClickListener(new RemovePlaylistCancelListener(fragment, ad));

        // Once the dialog is showing, the row's swipe layout is put back in PullOut mode.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
    }
}

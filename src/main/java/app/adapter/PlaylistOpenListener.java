/*
 * Opens a saved playlist from its row: a playlist with tracks launches PlayListAudioActivity, and
 * an empty one shows a not-found dialog inside the adapter's PlaylistFragment.
 */
package app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.PlayListAudioActivity;

import app.fenronor.ui.PlaylistFragment;
import app.fenronor.ui.PlaylistAlertDismissListener;
import app.fenronor.ui.PlaylistDialogDismissListener;
import app.model.AudioPlayList;
import androidx.appcompat.app.AlertDialog;

public class PlaylistOpenListener implements View.OnClickListener {
    public final SavedPlaylistAdapter adapter;
    public final AudioPlayList playlist;

    public PlaylistOpenListener(SavedPlaylistAdapter adapter, AudioPlayList playlist) {
        this.adapter = adapter;
        this.playlist = playlist;
    }

    @Override
    public void onClick(View v) {
        // playListCount is a String and only the exact text 0 counts as empty, so a count of 3
        // opens the playlist.
        if (!this.playlist.playListCount.equalsIgnoreCase("0")) {

            Intent intent = new Intent(adapter.context, PlayListAudioActivity.class);
            intent.putExtra("play_list_id", playlist.playListId);
            intent.putExtra("play_list_name", playlist.playListName);
            intent.putExtra("play_list_count", playlist.playListCount);
            // Started from the adapter's context, while the empty-case dialog below is built from
            // the fragment's context.
            adapter.context.startActivity(intent);
        } else {
            PlaylistFragment fragment = adapter.fragment;

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.context);
            LayoutInflater inflater = fragment.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.custom_audio_play_list_notfound, null);
            alertDialog.setView(dialogView);
            TextView cancelBtn = dialogView.findViewById(R.id.cancel_btn);
            ImageView cancelIcon = dialogView.findViewById(R.id.cancel_icon);
            // The dialog is created and shown before its buttons get listeners, and both listeners
            // receive it so that either one can close it.
            final AlertDialog ad = alertDialog.create();
            ad.show();

            cancelBtn.setOnClickListener(new PlaylistAlertDismissListener(fragment, ad));
            cancelIcon.setOnClickListener(new PlaylistDialogDismissListener(fragment, ad));
        }
    }
}

package app.adapter;

import android.view.MenuItem;

import com.ws.divyabharat.R;

import app.model.AudioPlayList;

import java.util.List;

/**
 * Menu handler for a playlist row; each handled item calls a() on the dialog and reads the
 * playlist id at the clicked position.
 */
public class PlaylistMenuListener implements b.b.f.w.b_2 {

    public final b.b.e.j.l dialog;
    public final List                      songs;
    public final int                       position;

    public PlaylistMenuListener(PlaylistAdapter adapter, b.b.e.j.l dialog, List songs, int position) {
        this.dialog = dialog;
        this.songs = songs;
        this.position = position;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_playlist:
                dialog.a();
                // The list is raw, so each element is cast to AudioPlayList; any other element
                // type throws ClassCastException.
                int playlistId = ((AudioPlayList) songs.get(position)).playListId;
                break;
            case R.id.rename_playlist:
                dialog.a();
                playlistId = ((AudioPlayList) songs.get(position)).playListId;
                break;
        }
        // Returning false reports the click as not consumed for every item, handled or not.
        return false;
    }
}

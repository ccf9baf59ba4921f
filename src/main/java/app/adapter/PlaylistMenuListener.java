/*
 * Handles item clicks from a playlist row's popup menu, using the playlist list and row position
 * captured when the menu was built.
 */
package app.adapter;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.ws.divyabharat.R;

import app.model.AudioPlayList;

import java.util.List;

/**
 * Menu handler for a playlist row; each handled item calls dismiss() on the popup helper and reads the
 * playlist id at the clicked position.
 */
public class PlaylistMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final MenuPopupHelper popupHelper;
    /**
     * A raw List, so each read casts to AudioPlayList; an element of any other type throws
     * ClassCastException.
     */
    public final List                      playlists;
    public final int                       position;

    public PlaylistMenuListener(AddToPlaylistAdapter adapter, MenuPopupHelper popupHelper, List playlists, int position) {
        this.popupHelper = popupHelper;
        this.playlists = playlists;
        this.position = position;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Menu ids other than the two handled ones fall through without dismissing the popup.
        switch (item.getItemId()) {
            case R.id.delete_playlist:
                popupHelper.dismiss();
                int playlistId = ((AudioPlayList) playlists.get(position)).playListId;
                break;
            case R.id.rename_playlist:
                popupHelper.dismiss();
                playlistId = ((AudioPlayList) playlists.get(position)).playListId;
                break;
        }
        // Returns false for every item, so the click is reported as not consumed.
        return false;
    }
}

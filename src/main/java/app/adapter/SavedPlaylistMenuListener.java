/*
 * Handles picks from the saved playlist popup: for the delete and rename items it closes the popup
 * and looks up the chosen playlist's id from the list at the stored position.
 */
package app.adapter;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.ws.divyabharat.R;

import java.util.List;

import app.model.AudioPlayList;

public class SavedPlaylistMenuListener  implements PopupMenu.OnMenuItemClickListener {

    public final MenuPopupHelper popupHelper;

    /**
     * A raw List whose items are cast to AudioPlayList when read, and position is the row index
     * captured when the popup opened.
     */
    public final List playLists;

    public final int position;

    public SavedPlaylistMenuListener(SavedPlaylistAdapter adapter, MenuPopupHelper popupHelper, List playLists, int position) {
        this.popupHelper = popupHelper;
        this.playLists = playLists;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.delete_playlist:
                popupHelper.dismiss();
                int id = ((AudioPlayList) playLists.get(position)).playListId;
                break;
            case R.id.rename_playlist:
                popupHelper.dismiss();
                 id = ((AudioPlayList) playLists.get(position)).playListId;
                break;
        }
        // Returning false reports the click as not consumed, for both items and for any other id.
        return false;
    }
}

package app.adapter;

import android.view.MenuItem;

import com.ws.divyabharat.R;

import java.util.List;

import app.model.AudioPlayList;

/**
 * Handles playlist popup choices; both items close the popup and read the row's playlist id.
 */
public class PlaylistMenuItemListener  implements b.b.f.w.b_2 {

    public final b.b.e.j.l menu;

    public final List playLists;

    public final int position;

    public PlaylistMenuItemListener(PlaylistAdapter2 adapter, b.b.e.j.l menu, List playLists, int position) {
        this.menu = menu;
        this.playLists = playLists;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Ids of other items fall through, and false is always returned.
        switch (item.getItemId()) {
            case R.id.delete_playlist:
                menu.a();
                // The id is read but not passed anywhere.
                int id = ((AudioPlayList) playLists.get(position)).playListId;
                break;
            case R.id.rename_playlist:
                menu.a();
                 id = ((AudioPlayList) playLists.get(position)).playListId;
                break;
        }
        return false;
    }
}

/*
 * Shows the options popup for a saved playlist row, anchored to the row's menu button, and routes
 * item clicks to SavedPlaylistMenuListener along with the adapter's playlist list and the row
 * position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.ws.divyabharat.R;

import java.util.List;

import app.model.AudioPlayList;

public class SavedPlaylistMenuClickListener implements View.OnClickListener {

    public final SavedPlaylistAdapter adapter;

    public final SavedPlaylistAdapter.PlaylistViewHolder holder;

    public SavedPlaylistMenuClickListener(SavedPlaylistAdapter adapter, SavedPlaylistAdapter.PlaylistViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public final int position;

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        ImageView menuButton = holder.menuButton;
        List<AudioPlayList> playLists = adapter.playLists;

        // Playlist options popup anchored to the row's menu button, shown with icons
        PopupMenu popupMenu = new PopupMenu(context, menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.playlist_menu, popupMenu.getMenu());
        // PopupMenu is used here only to inflate the menu; MenuPopupHelper shows that same menu so
        // that setForceShowIcon can display the item icons.
        MenuPopupHelper popupHelper = new MenuPopupHelper(context, (MenuBuilder) popupMenu.getMenu(), menuButton, false, androidx.appcompat.R.attr.popupMenuStyle, 0);
        popupHelper.setForceShowIcon(true);
        popupHelper.show();
        // The click listener is set on popupMenu after show(), which works because the helper
        // displays the PopupMenu's own menu.
        popupMenu.setOnMenuItemClickListener(new SavedPlaylistMenuListener(adapter, popupHelper, playLists, position));
    }
}

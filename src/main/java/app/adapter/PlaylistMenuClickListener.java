/*
 * Opens the playlist row menu by inflating R.menu.playlist_menu into a PopupMenu, then showing
 * that menu through a MenuPopupHelper so icons can be forced on. The PopupMenu itself is not shown
 * here; it supplies the menu and carries the item listener, which receives the adapter, the
 * helper, the adapter's playlist list and the row position.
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

/**
 * Shows the playlist popup menu anchored on the row's menu button and hands item clicks to
 * PlaylistMenuListener.
 */
public class PlaylistMenuClickListener implements View.OnClickListener
{
    private final AddToPlaylistAdapter adapter;
	private final int position;
	private final AddToPlaylistAdapter.PlaylistHolder holder;
	
    public PlaylistMenuClickListener(AddToPlaylistAdapter adapter, AddToPlaylistAdapter.PlaylistHolder holder, int position)
    {
        this.adapter = adapter;
		this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
		Context context = adapter.context;
		ImageView anchor = holder.menuButton;
		List<AudioPlayList> playlists = adapter.playlists;
		
		PopupMenu popupMenu = new PopupMenu(context, anchor);
		popupMenu.getMenuInflater().inflate(R.menu.playlist_menu, popupMenu.getMenu());
		
		// separate popup helper so the menu icons are shown
		MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) popupMenu.getMenu(), anchor, false, androidx.appcompat.R.attr.popupMenuStyle, 0);
		menuHelper.setForceShowIcon(true);
		menuHelper.show();
		popupMenu.setOnMenuItemClickListener(new PlaylistMenuListener(adapter, menuHelper, playlists, position));
    }
}

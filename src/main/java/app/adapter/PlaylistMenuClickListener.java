package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ws.divyabharat.R;

import java.util.List;

import app.model.AudioPlayList;

/**
 * Shows the playlist popup menu anchored on the row's menu button and hands item clicks to
 * PlaylistMenuItemClickListener.
 */
public class PlaylistMenuClickListener implements View.OnClickListener
{
    private final PlaylistAdapter adapter;
	private final int position;
	private final PlaylistAdapter.PlaylistHolder holder;
	
    public PlaylistMenuClickListener(PlaylistAdapter adapter, PlaylistAdapter.PlaylistHolder holder, int position)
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
		
		b.b.f.w popupMenu = new b.b.f.w(context, anchor);
		new b.b.e.g_2(popupMenu.a).inflate(R.menu.playlist_menu, popupMenu.b);
		
		// separate popup helper so the menu icons are shown
		b.b.e.j.l menuHelper = new b.b.e.j.l(context, popupMenu.b, anchor, false, androidx.appcompat.R.attr.popupMenuStyle, 0);
		menuHelper.a(true);
		menuHelper.e();
		// The listener gets the helper as well as the list and position.
		popupMenu.e = new PlaylistMenuItemClickListener(adapter, menuHelper, playlists, position);
    }
}

package app.adapter;

import android.content.Context;
import android.view.View;

import app.popupmenu.MenuPopupBuilder;

/**
 * The per-row listener given to the downloaded-songs popup menu: which row's menu is open and
 * from which menu icon.
 */
public class PopupItemListener implements MenuPopupBuilder.MenuItemListener {

    public final DownloadMusicAdapter adapter;
    public final int position;
    public final View menuView;
    public final Context context;

    /**
     * The position is fixed when the listener is built, so a row that moves needs a new listener.
     */
    public PopupItemListener(DownloadMusicAdapter adapter, int position, View menuView, Context context) {
        this.adapter = adapter;
        this.position = position;
        this.menuView = menuView;
        this.context = context;
    }
}

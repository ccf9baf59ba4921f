/*
 * Click handler that dismisses the fragment's playlistDialog, which is read at click time, so that
 * field must be set before any click.
 */
package app.fenronor.ui;

import android.view.View;

public class CancelPlaylistClickListener implements View.OnClickListener {
    public final DownloadedMusicFragment fragment;

    public CancelPlaylistClickListener(DownloadedMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.playlistDialog.dismiss();
    }
}

package app.fenronor.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ws.divyabharat.R;

public class DownloadedMusicClickListener implements View.OnClickListener {

    private final PlaylistFragment playlistFragment;
    private final b.b.a.f_2 dialog;

    public DownloadedMusicClickListener(PlaylistFragment playlistFragment, b.b.a.f_2 dialog) {
        this.playlistFragment = playlistFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The choice dialog is dismissed before the screen is replaced.
        dialog.dismiss();
        Toolbar mToolBar = (Toolbar) playlistFragment.f().findViewById(R.id.toolbar);
        TextView txtToolbarTitle = (TextView) mToolBar.findViewById(R.id.txtTitle);
        // The toolbar title is set by hand because the new fragment does not set it here.
        txtToolbarTitle.setText(playlistFragment.r().getString(R.string.downloaded_music));

        DownloadedMusicFragment downloadedMusicFragment = new DownloadedMusicFragment(false);

        b.l.a.i_2 fragmentManager = (b.l.a.i_2) playlistFragment.f().i();

        b.l.a.n fragmentTransaction = new b.l.a.a_2(fragmentManager);
        // The downloaded-music fragment is placed into the frameLayout container.
        fragmentTransaction.a(R.id.frameLayout, downloadedMusicFragment);
        fragmentTransaction.a();
    }
}

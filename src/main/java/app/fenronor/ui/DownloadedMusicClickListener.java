/*
 * Handles the add-to-playlist entry of the playlist action dialog. It closes the dialog, retitles
 * the activity toolbar and swaps the main container to a new DownloadedMusicFragment.
 */
package app.fenronor.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ws.divyabharat.R;

public class DownloadedMusicClickListener implements View.OnClickListener {

    private final PlaylistFragment playlistFragment;
    private final AlertDialog dialog;

    public DownloadedMusicClickListener(PlaylistFragment playlistFragment, AlertDialog dialog) {
        this.playlistFragment = playlistFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The toolbar belongs to the activity layout, so it is looked up there. The fragment must
        // still be attached, or getActivity() returns null.
        Toolbar mToolBar = playlistFragment.getActivity().findViewById(R.id.toolbar);
        TextView txtToolbarTitle = mToolBar.findViewById(R.id.txtTitle);
        txtToolbarTitle.setText(playlistFragment.getResources().getString(R.string.downloaded_music));

        DownloadedMusicFragment downloadedMusicFragment = new DownloadedMusicFragment(false);

        FragmentManager fragmentManager = playlistFragment.getActivity().getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes the playlist screen from frameLayout, and with no addToBackStack call,
        // Back does not return to it.
        fragmentTransaction.replace(R.id.frameLayout, downloadedMusicFragment);
        fragmentTransaction.commit();
    }
}

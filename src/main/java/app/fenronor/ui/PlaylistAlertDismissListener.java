/*
 * Click handler that closes the AlertDialog given to its constructor whenever the view it is
 * attached to is clicked.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class PlaylistAlertDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public PlaylistAlertDismissListener(PlaylistFragment playlistFragment, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

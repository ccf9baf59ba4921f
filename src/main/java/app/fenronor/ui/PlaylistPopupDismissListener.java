/*
 * Closes the AlertDialog supplied when this click handler was created, once for every click on the
 * view it is set on.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class PlaylistPopupDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public PlaylistPopupDismissListener(PlaylistFragment playlistFragment, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

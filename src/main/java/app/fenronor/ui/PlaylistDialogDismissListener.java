/*
 * Click handler for a playlist dialog that dismisses the AlertDialog passed in at construction
 * each time its view is clicked.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class PlaylistDialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public PlaylistDialogDismissListener(PlaylistFragment playlistFragment, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

/*
 * Click handler for a video dialog that closes the AlertDialog passed to its constructor whenever
 * its view is clicked.
 */
package app.fenronor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class VideoDialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public VideoDialogDismissListener(YoutubeVideoFragment youtubeVideoFragment, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

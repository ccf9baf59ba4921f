package app.fenronor.ui;

import android.view.View;

import b.b.a.f_2;

public class VideoDialogDismissListener implements View.OnClickListener {
    public final f_2 dialog;

    public VideoDialogDismissListener(YoutubeVideoFragment youtubeVideoFragment, f_2 alertDialog) {
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

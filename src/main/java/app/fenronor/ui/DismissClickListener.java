package app.fenronor.ui;

import android.view.View;

/**
 * Only dismisses the dialog; the fragment argument is not kept.
 */
public class DismissClickListener implements View.OnClickListener {

    private final b.b.a.f_2 dialog;

    public DismissClickListener(PlaylistFragment playlistFragment, b.b.a.f_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

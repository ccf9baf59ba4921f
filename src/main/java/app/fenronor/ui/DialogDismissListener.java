package app.fenronor.ui;

import android.view.View;

import b.b.a.f_2;

/**
 * Closes the given dialog on click; the FenronorFragment argument is accepted but never kept.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final f_2 dialog;

    public DialogDismissListener(FenronorFragment fenronorFragment, f_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

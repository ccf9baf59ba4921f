package app.shared.core.listener;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Positive-button handler of the login screen's exit dialog (LoginActivity).
 */
public class ExitListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ExitListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * which is ignored, so wiring this listener to any other button of the dialog would also exit.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Yes leaves the app: the login screen and anything below it in the task are closed.
        dialog.dismiss();
        activity.finishAffinity();
    }
}

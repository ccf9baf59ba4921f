package app.shared.core.listener;

import android.content.DialogInterface;

import com.ws.divyabharat.activity.LoginActivity;

/**
 * Positive-button handler of the login screen's exit dialog.
 */
public class ExitListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public ExitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Yes leaves the app: the login screen and anything below it in the task are closed.
        dialog.dismiss();
        activity.finishAffinity();
    }
}

/*
 * Cancels the dialog when any of its buttons is clicked; the login activity reference it holds is
 * unused.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ws.divyabharat.activity.LoginActivity;

public class LoginDialogCancelListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public LoginDialogCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

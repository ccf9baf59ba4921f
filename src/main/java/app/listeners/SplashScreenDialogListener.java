/*
 * Closes the splash activity when any button on its dialog is clicked, so the dialog acts as an
 * exit.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ws.divyabharat.activity.SplashScreenActivity;

public class SplashScreenDialogListener implements DialogInterface.OnClickListener {
    public final SplashScreenActivity activity;

    public SplashScreenDialogListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

/*
 * Closes the AlertDialog passed in at construction. PlayerRepeatDialogListener attaches it to the
 * cancel button, so cancelling leaves AppUtils.repeatCount as it was.
 */
package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;

import androidx.appcompat.app.AlertDialog;

public class PlayerDismissDialogListener implements View.OnClickListener {
    public final PlayerActivity playerActivity;
    public final AlertDialog dialog;

    public PlayerDismissDialogListener(PlayerActivity playerActivity, AlertDialog dialog) {
        this.playerActivity = playerActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;

import b.b.a.f_2;

/**
 * Closes the given dialog; the activity reference is never read.
 */
public class PlayerDismissDialogListener implements View.OnClickListener {
    public final PlayerActivity playerActivity;
    public final f_2 dialog;

    public PlayerDismissDialogListener(PlayerActivity playerActivity, f_2 dialog) {
        this.playerActivity = playerActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

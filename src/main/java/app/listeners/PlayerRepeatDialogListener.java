/*
 * Opens the custom repeat dialog from the player. It first clears the highlight on the five repeat
 * labels, then shows a count dialog that cannot be cancelled. Cancel goes to
 * PlayerDismissDialogListener, and OK goes to PlayerRepeatCountListener, which stores the count in
 * AppUtils.repeatCount. Back and outside touches do nothing, so for the user these two buttons are
 * the way out.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.PlayerActivity;

import androidx.appcompat.app.AlertDialog;

public class PlayerRepeatDialogListener implements View.OnClickListener {
    public final PlayerActivity playerActivity;

    public PlayerRepeatDialogListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(View view) {
        // Each of the five labels gets a transparent background and white text, so none of them
        // looks selected while a custom count is chosen.
        playerActivity.repeat1Text.setBackgroundColor(Color.TRANSPARENT);
        playerActivity.repeat1Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
        playerActivity.repeat2Text.setBackgroundColor(Color.TRANSPARENT);
        playerActivity.repeat2Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
        playerActivity.repeat3Text.setBackgroundColor(Color.TRANSPARENT);
        playerActivity.repeat3Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
        playerActivity.repeat4Text.setBackgroundColor(Color.TRANSPARENT);
        playerActivity.repeat4Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
        playerActivity.repeat5Text.setBackgroundColor(Color.TRANSPARENT);
        playerActivity.repeat5Text.setTextColor(playerActivity.getResources().getColor(R.color.colorWhite));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(playerActivity);
        View dialogView = playerActivity.getLayoutInflater().inflate(R.layout.custom_repeat_music_dialog, null);
        dialogBuilder.setView(dialogView);
        // dialog is not cancelable
        dialogBuilder.setCancelable(false);
        // The count field is read only when OK is clicked, so the text typed after the dialog
        // opens is the value used.
        EditText countInput = dialogView.findViewById(R.id.edtCountMusic);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        Button okButton = dialogView.findViewById(R.id.ok_button);
        // The dialog is created before the button listeners so that both can hold it and dismiss
        // it; the views were already found in dialogView, which this dialog displays.
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        cancelButton.setOnClickListener(new PlayerDismissDialogListener(playerActivity, dialog));
        okButton.setOnClickListener(new PlayerRepeatCountListener(playerActivity, countInput, dialog));
    }
}

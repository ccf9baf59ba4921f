/*
 * OK handler of the repeat-count dialog. It parses the typed text as an int, stores it in the
 * shared static AppUtils.repeatCount and closes the dialog. When the text is empty, it shows a
 * long toast and the dialog stays open.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ws.divyabharat.activity.PlayerActivity;

import app.util.AppUtils;
import androidx.appcompat.app.AlertDialog;

public class PlayerRepeatCountListener implements View.OnClickListener {
    public final PlayerActivity playerActivity;
    public final EditText input;
    public final AlertDialog dialog;

    public PlayerRepeatCountListener(PlayerActivity playerActivity, EditText input, AlertDialog dialog) {
        this.playerActivity = playerActivity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String countText = input.getText().toString();
        // Empty text is rejected here before any parsing. For example, "3" sets repeatCount to 3,
        // and because Integer.parseInt accepts a sign, "-2" is stored as -2 and also closes the
        // dialog.
        if (countText != null && !countText.equalsIgnoreCase("")) {
            try {
                // Text that is no int keeps the dialog open with a prompt and leaves repeatCount
                // unchanged.
                AppUtils.repeatCount = Integer.parseInt(countText);
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(playerActivity, "Please enter number", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(playerActivity, "Please enter number", Toast.LENGTH_LONG).show();
        }
    }
}

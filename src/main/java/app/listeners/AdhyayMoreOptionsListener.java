/*
 * Opens the player's more-options dialog, a form with start time, end time and count fields that
 * cannot be cancelled. The OK button gets a TimeRangeClickListener that holds the three inputs and
 * the dialog, and Cancel gets a DismissFlagClickListener. The values are read and checked in those
 * listeners when the button is clicked, not here.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;

import androidx.appcompat.app.AlertDialog;

public class AdhyayMoreOptionsListener implements View.OnClickListener {
    public final AdhyayPlayerActivity adhyayActivity;

    public AdhyayMoreOptionsListener(AdhyayPlayerActivity adhyayActivity) {
        this.adhyayActivity = adhyayActivity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(adhyayActivity);
        View dialogView = adhyayActivity.getLayoutInflater().inflate(R.layout.custom_player_more_option_dialog, null);
        dialogBuilder.setView(dialogView);
        // dialog is not cancelable
        dialogBuilder.setCancelable(false);
        EditText startTimeInput = dialogView.findViewById(R.id.edtStartTime);
        EditText endTimeInput = dialogView.findViewById(R.id.edtEndTime);
        EditText countInput = dialogView.findViewById(R.id.edtCount);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        Button okButton = dialogView.findViewById(R.id.ok_button);
        // The dialog is created and shown before the button listeners are attached, because both
        // listeners need this AlertDialog instance to close it.
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        cancelButton.setOnClickListener(new DismissFlagClickListener(adhyayActivity, dialog));
        okButton.setOnClickListener(new TimeRangeClickListener(adhyayActivity, startTimeInput, endTimeInput, countInput, dialog));
    }
}

package app.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;

import b.b.a.f_2;

public class AdhyayMoreOptionsListener implements View.OnClickListener {
    public final AdhyayPlayerActivity adhyayActivity;

    public AdhyayMoreOptionsListener(AdhyayPlayerActivity adhyayActivity) {
        this.adhyayActivity = adhyayActivity;
    }

    @Override
    public void onClick(View view) {
        // Builds the more-options dialog for start time, end time and count.
        f_2.a_2 dialogBuilder = new f_2.a_2(adhyayActivity);
        View dialogView = adhyayActivity.getLayoutInflater().inflate(R.layout.custom_player_more_option_dialog, null);
        dialogBuilder.a(dialogView);
        // dialog is not cancelable
        dialogBuilder.a.m = false;
        EditText startTimeInput = dialogView.findViewById(R.id.edtStartTime);
        EditText endTimeInput = dialogView.findViewById(R.id.edtEndTime);
        EditText countInput = dialogView.findViewById(R.id.edtCount);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        Button okButton = dialogView.findViewById(R.id.ok_button);
        f_2 dialog = dialogBuilder.a();
        // Buttons are wired after show() so the cancel and OK handlers hold the dialog instance
        // that is actually showing.
        dialog.show();
        cancelButton.setOnClickListener(new AdhyayDismissDialogListener(adhyayActivity, dialog));
        okButton.setOnClickListener(new AdhyayMoreOptionsOkListener(adhyayActivity, startTimeInput, endTimeInput, countInput, dialog));
    }
}

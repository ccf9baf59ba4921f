/*
 * Click handler that only opens the activity's repeat dialog, leaving the repeat buttons and the
 * shared repeat count unchanged.
 */
package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;

public class AdhyayRepeatDialogListener implements View.OnClickListener {
    public final AdhyayPlayerActivity activity;

    public AdhyayRepeatDialogListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRepeatDialog();
    }
}

/*
 * On any click this tears down the dialog given at construction and only then changes the shared
 * flag.
 */
package app.listeners;

import android.view.View;

import app.util.AppUtils;
import androidx.appcompat.app.AlertDialog;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;

/**
 * Closes the dialog and clears AppUtils.isTimeRangeSet so a start is not considered pending.
 */
public class DismissFlagClickListener implements View.OnClickListener {
    final AdhyayPlayerActivity activity;
    final AlertDialog alertDialog;

    public DismissFlagClickListener(AdhyayPlayerActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        alertDialog.dismiss();
        // The flag lives in static AppUtils, so the reset is seen by every screen that reads it,
        // not only this activity.
        AppUtils.isTimeRangeSet = false;
    }
}

/*
 * Click handler that takes the highlight off all five repeat-count buttons, then opens the
 * activity's repeat dialog. Unlike the one-to-five handlers, it leaves the shared repeat count as
 * it was.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;


public class AdhyayRepeatCustomListener implements View.OnClickListener {
    public final AdhyayPlayerActivity activity;

    public AdhyayRepeatCustomListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every button gets the same transparent background and white text, so none looks chosen
        // while the dialog is open.
        activity.repeatOneView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatOneView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeatTwoView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatTwoView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeatThreeView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatThreeView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeatFourView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatFourView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeatFiveView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatFiveView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        // Called only after all five buttons are reset.
        activity.showRepeatDialog();
    }
}

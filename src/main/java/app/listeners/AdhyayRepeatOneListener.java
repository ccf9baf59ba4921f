/*
 * Click handler for the first repeat-count button: it marks that button as chosen and stores 1 as
 * the shared repeat count. The first button gets a white background with black text, while the
 * other four go back to a transparent background with white text, so only one looks selected.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;

import app.util.AppUtils;

public class AdhyayRepeatOneListener implements View.OnClickListener {
    public final AdhyayPlayerActivity activity;

    public AdhyayRepeatOneListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.repeatOneView.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        activity.repeatOneView.setTextColor(activity.getResources().getColor(R.color.colorBlack));

        activity.repeatTwoView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatTwoView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeatThreeView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatThreeView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeatFourView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatFourView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeatFiveView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatFiveView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        // Written to a static field on the utility class, so any later reader of the repeat count
        // sees 1.
        AppUtils.repeatCount = 1;
    }
}

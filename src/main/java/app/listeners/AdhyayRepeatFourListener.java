/*
 * Click handler for the fourth repeat-count button: it marks that button as chosen and stores 4 as
 * the shared repeat count. The other four buttons go back to a transparent background with white
 * text, while the fourth gets a white background with black text, so only one looks selected.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;

import app.util.AppUtils;

public class AdhyayRepeatFourListener implements View.OnClickListener {
    public final AdhyayPlayerActivity activity;

    public AdhyayRepeatFourListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.repeatOneView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatOneView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeatTwoView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatTwoView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeatThreeView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatThreeView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeatFourView.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        activity.repeatFourView.setTextColor(activity.getResources().getColor(R.color.colorBlack));

        activity.repeatFiveView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatFiveView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        // Written to a static field on the utility class, so any later reader of the repeat count
        // sees 4.
        AppUtils.repeatCount = 4;
    }
}

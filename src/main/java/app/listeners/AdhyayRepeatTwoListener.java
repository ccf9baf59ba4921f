/*
 * Click handler for the second repeat-count button: it marks that button as chosen and stores 2 as
 * the shared repeat count. The second button gets a white background with black text, while the
 * other four go back to a transparent background with white text, so only one looks selected.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;

import app.util.AppUtils;

public class AdhyayRepeatTwoListener implements View.OnClickListener {
    public final AdhyayPlayerActivity activity;

    public AdhyayRepeatTwoListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.repeatOneView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatOneView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeatTwoView.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        activity.repeatTwoView.setTextColor(activity.getResources().getColor(R.color.colorBlack));

        activity.repeatThreeView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatThreeView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeatFourView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatFourView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        activity.repeatFiveView.setBackgroundColor(Color.TRANSPARENT);
        activity.repeatFiveView.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        // Written to a static field on the utility class, so any later reader of the repeat count
        // sees 2.
        AppUtils.repeatCount = 2;
    }
}

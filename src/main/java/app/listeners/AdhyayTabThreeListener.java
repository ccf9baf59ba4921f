package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;

import app.util.AppUtils;
import common.helpers.SharedHelpers;

/**
 * Selects repeat option three: highlights it, clears the other four, and records mode 3.
 */
public class AdhyayTabThreeListener implements View.OnClickListener {
    public final AdhyayPlayerActivity activity;

    public AdhyayTabThreeListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.repeatOneView.setBackgroundColor(Color.TRANSPARENT);
        SharedHelpers.applyColor(activity, R.color.colorWhite, activity.repeatOneView);

        activity.repeatTwoView.setBackgroundColor(Color.TRANSPARENT);
        SharedHelpers.applyColor(activity, R.color.colorWhite, activity.repeatTwoView);

        // The selected option is inverted, white background with black content, so it stands out
        // from the others.
        activity.repeatThreeView.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        SharedHelpers.applyColor(activity, R.color.colorBlack, activity.repeatThreeView);

        activity.repeatFourView.setBackgroundColor(Color.TRANSPARENT);
        SharedHelpers.applyColor(activity, R.color.colorWhite, activity.repeatFourView);

        activity.repeatFiveView.setBackgroundColor(Color.TRANSPARENT);
        SharedHelpers.applyColor(activity, R.color.colorWhite, activity.repeatFiveView);

        // Each numbered option stores its own number as the repeat mode.
        AppUtils.repeatMode = 3;
    }
}

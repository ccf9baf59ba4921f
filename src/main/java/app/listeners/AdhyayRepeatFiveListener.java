/*
 * Click handler for the fifth repeat-count button: it marks that button as chosen and stores 5 as
 * the shared repeat count. The other four buttons go back to a transparent background with white
 * text, while the fifth gets a white background with black text. This leaves exactly one of the
 * five looking selected.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;

import app.util.AppUtils;

public class AdhyayRepeatFiveListener implements View.OnClickListener {
    public final AdhyayPlayerActivity adhyayActivity;

    public AdhyayRepeatFiveListener(AdhyayPlayerActivity adhyayActivity) {
        this.adhyayActivity = adhyayActivity;
    }

    @Override
    public void onClick(View view) {
        adhyayActivity.repeatOneView.setBackgroundColor(Color.TRANSPARENT);
        adhyayActivity.repeatOneView.setTextColor(adhyayActivity.getResources().getColor(R.color.colorWhite));
        adhyayActivity.repeatTwoView.setBackgroundColor(Color.TRANSPARENT);
        adhyayActivity.repeatTwoView.setTextColor(adhyayActivity.getResources().getColor(R.color.colorWhite));
        adhyayActivity.repeatThreeView.setBackgroundColor(Color.TRANSPARENT);
        adhyayActivity.repeatThreeView.setTextColor(adhyayActivity.getResources().getColor(R.color.colorWhite));
        adhyayActivity.repeatFourView.setBackgroundColor(Color.TRANSPARENT);
        adhyayActivity.repeatFourView.setTextColor(adhyayActivity.getResources().getColor(R.color.colorWhite));
        adhyayActivity.repeatFiveView.setBackgroundColor(adhyayActivity.getResources().getColor(R.color.colorWhite));
        adhyayActivity.repeatFiveView.setTextColor(adhyayActivity.getResources().getColor(R.color.colorBlack));
        // Written to a static field on the utility class, so any later reader of the repeat count
        // sees 5.
        AppUtils.repeatCount = 5;
    }
}

/*
 * Handles the adhyay player's meaning button: it opens the activity's meaning dialog when
 * meaningList has at least one entry, and otherwise shows a long toast.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;

public class AdhyayMeaningListener implements View.OnClickListener {
    public final AdhyayPlayerActivity adhyayActivity;

    public AdhyayMeaningListener(AdhyayPlayerActivity adhyayActivity) {
        this.adhyayActivity = adhyayActivity;
    }

    @Override
    public void onClick(View view) {
        // The null check runs first, so an unset list and an empty list both lead to the toast
        // instead of the dialog.
        if (adhyayActivity.meaningList != null && adhyayActivity.meaningList.size() > 0) {
            adhyayActivity.showMeaningDialog();
        } else {
            Toast.makeText(adhyayActivity, "No Meaning Available.", Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Validates the time-range dialog of the adhyay player screen and, when the input holds, sets a
 * repeating play range. Start and end text become seconds, an optional repeat count is stored, and
 * both times are checked against the track length from the shared PlayerService media player. On
 * success the range is written to AppUtils and playback seeks to the start and plays; each failure
 * shows a toast, focuses the field and leaves the dialog open.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import app.util.AppLog;
import app.util.AppUtils;

public class TimeRangeClickListener implements View.OnClickListener {
    public final AdhyayPlayerActivity activity;
    public final EditText startField;
    public final EditText endField;
    public final EditText countField;
    public final AlertDialog dialog;

    public TimeRangeClickListener(AdhyayPlayerActivity activity, EditText startField, EditText endField, EditText countField, AlertDialog dialog) {
        this.activity = activity;
        this.startField = startField;
        this.endField = endField;
        this.countField = countField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The start and end fields are compared raw, so "   " passes the empty check and is then
        // refused as not a valid time.
        String startString = startField.getText().toString();
        String endString = endField.getText().toString();
        // Each blank field gets its own message before any parsing is tried.
        if (startString.equalsIgnoreCase("")) {
            Toast.makeText(activity.context, "Please enter start time.", Toast.LENGTH_LONG).show();
            startField.requestFocus();
            return;
        }
        if (endString.equalsIgnoreCase("")) {
            Toast.makeText(activity.context, "Please enter end time.", Toast.LENGTH_LONG).show();
            endField.requestFocus();
            return;
        }

        // Times are entered as minutes.seconds
        int startSec;
        // "2.05" gives 2*60+5 = 125 seconds; "2.5" gives 125 as well, so the part after the dot is
        // whole seconds, not a fraction; "2." with nothing after the dot gives whole minutes.
        try {
            if (startString.contains(".")) {
                // Limit -1 keeps the empty piece after a trailing dot, so "2." gives two pieces;
                // without it, index 1 would throw an exception that is not caught here. A leading
                // dot such as ".5" leaves an empty minutes piece and is refused as invalid.
                String[] startArr = startString.split("\\.", -1);
                startSec = (Integer.parseInt(startArr[0]) * 60) + (startArr[1].isEmpty() ? 0 : Integer.parseInt(startArr[1]));
            } else {
                startSec = Integer.parseInt(startString) * 60;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(activity, "Start time not valid.", Toast.LENGTH_LONG).show();
            startField.requestFocus();
            return;
        }

        int endSec;
        try {
            // End text follows the same minutes.seconds rules as the start.
            if (endString.contains(".")) {
                String[] endArr = endString.split("\\.", -1);
                endSec = (Integer.parseInt(endArr[0]) * 60) + (endArr[1].isEmpty() ? 0 : Integer.parseInt(endArr[1]));
            } else {
                endSec = Integer.parseInt(endString) * 60;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(activity, "End time not valid.", Toast.LENGTH_LONG).show();
            endField.requestFocus();
            return;
        }

        // Unlike the time fields, this one is trimmed; if it is left blank, whatever
        // rangeRepeatCount already held is kept.
        String speedModeText = countField.getText().toString().trim();
        if (!speedModeText.equalsIgnoreCase("")) {
            try {
                // The count is stored at once, so it stays set even if a later time check refuses
                // the range.
                AppUtils.rangeRepeatCount = Integer.parseInt(speedModeText);
            } catch (NumberFormatException e) {
                Toast.makeText(activity, "Please enter valid count.", Toast.LENGTH_LONG).show();
                countField.requestFocus();
                return;
            }
        }

        // getDuration is in milliseconds and integer division drops the remainder: a 125,800 ms
        // track gives 125, so a start of 2.05 (125 s) is refused.
        int durationSec = PlayerService.mediaPlayer.getDuration() / 1000;
        AppLog.logDebug("Start Time :" +startSec+ " : End Time : "+endSec+", Duration : "+durationSec);
        if (startSec >= durationSec) {
            Toast.makeText(activity, "Start time not valid.", Toast.LENGTH_LONG).show();
        } else if (endSec >= durationSec) {
            Toast.makeText(activity, "End time not valid.", Toast.LENGTH_LONG).show();
        } else if (startSec >= endSec){
            Toast.makeText(activity, "Please enter valid time duration.", Toast.LENGTH_LONG).show();
        } else {
            // The dialog closes only here, after every check has passed.
            dialog.dismiss();
            AppUtils.isTimeRangeSet = true;
            // Both bounds are kept in seconds.
            AppUtils.rangeStartSec = startSec;
            AppUtils.rangeEndSec = endSec;
            // Seek takes milliseconds, hence the times 1000; playback then goes on from the range
            // start, and the player screen's receiver repeats the range.
            PlayerService.seekTo(activity, startSec * 1000);
            PlayerService.play(activity);
        }
    }
}

/*
 * Takes an API result as a chapter shlok list and hands it to the player activity only when its
 * error message is empty; any other result is dropped without feedback.
 */
package app.listeners;

import android.annotation.SuppressLint;

import app.model.ChapterShlokListResponse;
import app.network.ApiCallback;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;

public class AdhyayPlayerDataCallback implements ApiCallback {
    public final AdhyayPlayerActivity activity;

    public AdhyayPlayerDataCallback(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onResult(Object result) {
        // The cast assumes the caller passes a ChapterShlokListResponse; any other type throws
        // ClassCastException.
        ChapterShlokListResponse lstResult = (ChapterShlokListResponse) result;
        if (lstResult.errorMessage.equalsIgnoreCase("")) {
            AdhyayPlayerActivity.applyShlokList(activity, lstResult);
        }
    }
}

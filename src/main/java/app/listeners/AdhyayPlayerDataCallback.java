package app.listeners;

import android.annotation.SuppressLint;

import app.model.TempleLstResult;
import app.network.ApiCallback;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;

/**
 * Applies the fetched shlok list to the player screen.
 */
public class AdhyayPlayerDataCallback implements ApiCallback {
    public final AdhyayPlayerActivity activity;

    public AdhyayPlayerDataCallback(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onResult(Object result) {
        TempleLstResult lstResult = (TempleLstResult) result;
        // An empty error message counts as success; otherwise the result is dropped without
        // notice.
        if (lstResult.errorMessage.equalsIgnoreCase("")) {
            AdhyayPlayerActivity.applyShlokList(activity, lstResult);
        }
    }
}

/*
 * Handles the registration response on the login screen. Success shows a welcome toast, stores
 * "login" as the fromScreen preference, opens the dashboard at position 1 and closes login.
 * Failure shows the server's error message and keeps the user on this screen.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import app.model.SaveProfileResponse;
import app.network.ApiCallback;
import app.util.PrefsManager;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;
import com.ws.divyabharat.activity.LoginActivity;

public class LoginResultCallback implements ApiCallback {
    public final LoginActivity activity;

    public LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        SaveProfileResponse response = (SaveProfileResponse) result;
        if (response.resultMessage) {
            Toast.makeText(activity.context, "Thanks for register, Welcome to "
                            + activity.getResources().getString(R.string.app_name),
                    Toast.LENGTH_SHORT).show();
            PrefsManager.getInstance(activity.context).putString2("fromScreen", "login");
            Intent myIntent = new Intent(activity, DashboardActivity.class);
            myIntent.putExtra("POSITION", 1);
            activity.startActivity(myIntent);
            // finish removes login from the back stack, so Back from the dashboard does not return
            // here.
            activity.finish();
        } else {
            Toast.makeText(activity.context, response.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}

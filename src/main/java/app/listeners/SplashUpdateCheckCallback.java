/*
 * Routes the app at launch after the device check. It compares the installed version name, parsed
 * as a number, with the version at index 1 of the server's appVersions list. Older installs go to
 * the update screen with the force flag, version and full response; otherwise known devices open
 * the dashboard and new ones open login. Every path finishes the splash screen.
 */
package app.listeners;

import android.content.Intent;

import app.model.DeviceExistResponse;
import app.network.ApiCallback;
import app.util.AppUtils;
import com.ws.divyabharat.activity.DashboardActivity;
import com.ws.divyabharat.activity.ForceUpdateActivity;
import com.ws.divyabharat.activity.LoginActivity;
import com.ws.divyabharat.activity.SplashScreenActivity;

public class SplashUpdateCheckCallback implements ApiCallback {
    public final SplashScreenActivity activity;

    public SplashUpdateCheckCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        DeviceExistResponse deviceExistResponse = (DeviceExistResponse) result;
        // The version name must parse as a double, so "2.3" becomes 2.3 and goes to the update
        // screen against a server 2.4, while "2.3.1" throws NumberFormatException.
        Double currentVersion = Double.parseDouble(AppUtils.getVersionName(activity));
        // Index 1 requires the list to hold at least two entries.
        Double deviceVersion = deviceExistResponse.appVersions.get(1).version;

        if (currentVersion < deviceVersion) {
            Intent forceIntent = new Intent(activity, ForceUpdateActivity.class);
            forceIntent.putExtra("forceUpdate", deviceExistResponse.appVersions.get(1).forceupdate);
            forceIntent.putExtra("version", deviceExistResponse.appVersions.get(1).version);
            forceIntent.putExtra("deviceExist", deviceExistResponse);
            activity.startActivity(forceIntent);
            activity.finish();
        } else {
            if (deviceExistResponse.isDeviceExist) {
                Intent myIntent = new Intent(activity, DashboardActivity.class);
                myIntent.putExtra("POSITION", 1);
                activity.startActivity(myIntent);
                activity.finish();
            } else {
                Intent myIntent = new Intent(activity.context, LoginActivity.class);
                activity.startActivity(myIntent);
                activity.finish();
            }
        }
    }
}

/*
 * Dialog button handler that sends the user from the shlok list screen to the system settings page
 * for this app, by building an application-details intent for the activity's own package.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ws.divyabharat.activity.FenronorShlokListActivity;


public class AppSettingsOpenListener implements DialogInterface.OnClickListener {
    public final FenronorShlokListActivity activity;

    public AppSettingsOpenListener(FenronorShlokListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details action reads a "package:" scheme URI to pick which app's page to open; the
        // pressed button index is ignored.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}

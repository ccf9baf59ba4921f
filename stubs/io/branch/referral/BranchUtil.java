// Stand-in for the Branch SDK's BranchUtil: test mode is read from the manifest meta-data
// "io.branch.sdk.TestMode", off when absent.
package io.branch.referral;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class BranchUtil {
    public static boolean isTestModeEnabled(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("io.branch.sdk.TestMode", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

// Stand-in for the Branch SDK's Branch (the link service can't be had here).
package io.branch.referral;

import android.content.Context;

public class Branch {
    private static Branch instance;

    final Context context;
    final boolean testMode;

    private Branch(Context context, boolean testMode) {
        this.context = context.getApplicationContext();
        this.testMode = testMode;
    }

    public static Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch(context, false);
        }
        return instance;
    }

    public static Branch getAutoTestInstance(Context context) {
        if (instance == null) {
            instance = new Branch(context, true);
        }
        return instance;
    }

    public static Branch getInstance() {
        return instance;
    }
}

/*
 * Application setup: MultiDex is installed right after the base context is attached, then onCreate
 * starts a Branch instance (the test one when Branch test mode is on) and initialises
 * DatabaseHelper with the application context.
 */
package com.ws.divyabharat.app;

import android.content.Context;

import androidx.multidex.MultiDex;

import app.database.DatabaseHelper;

import io.branch.referral.Branch;
import io.branch.referral.BranchApp;
import io.branch.referral.BranchUtil;

public class DivyaBharatApplication extends BranchApp {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Exactly one of the two initialisers runs, chosen by the test-mode flag.
        if (!BranchUtil.isTestModeEnabled(this)) {
            Branch.getAutoInstance(this);
        }else{
            Branch.getAutoTestInstance(this);
        }
        DatabaseHelper.initialize(getApplicationContext());
    }

}

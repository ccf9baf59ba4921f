package com.ws.divyabharat.app;

import android.content.Context;

import b.q.a_2;

import app.database.DatabaseHelper;

import e.a.b.g_2;
import e.a.b.t;

import io.branch.referral.BranchApp;

/**
 * Application subclass; sets up base context hooks and the local database once per process start.
 */
public class DivyaBharatApplication extends BranchApp {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before onCreate.
        a_2.b(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Exactly one of the two initialisers runs, chosen by t.b().
        if (!t.b()) {
            g_2.b(this);
        }else{
            g_2.c(this);
        }
        // Database is initialised with the application context, so it never holds an activity.
        DatabaseHelper.initialize(getApplicationContext());
    }

}

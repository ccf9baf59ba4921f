// Stand-in for Firebase's FirebaseInstanceId (the push service can't be had here): the token is made once per install (a random id) and kept in SharedPreferences "com.google.firebase.iid", key "token".
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private SharedPreferences prefs() {
        return FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            FirebaseApp.getInstance(); // throws, as the real one does, before initializeApp
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        String token = prefs().getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("token", token).commit();
        }
        return token;
    }
}

// Stand-in for Firebase's FirebaseMessaging (the push service can't be had here): topic subscriptions are recorded in SharedPreferences "com.google.firebase.messaging", string set "topics".
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private SharedPreferences prefs() {
        return FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            FirebaseApp.getInstance(); // throws, as the real one does, before initializeApp
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        Set<String> topics = new HashSet<>(prefs().getStringSet("topics", new HashSet<String>()));
        topics.add(topic);
        prefs().edit().putStringSet("topics", topics).commit();
    }
}

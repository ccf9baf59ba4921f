package com.ws.divyabharat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity change broadcast (registered at run time for android.net.conn.CONNECTIVITY_CHANGE).
 * Tells the screen in front through the static listener and sends the app broadcast UPDATE_DATA
 * with the boolean CONNECTION_STATUS, which the music list waits for.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * The screen in front sets itself here on resume.
     */
    public static ConnectivityListener listener;

    public ConnectivityReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = isConnected(context);

        // No screen may be in front, so the listener can be null; the UPDATE_DATA broadcast below
        // is sent either way.
        if (listener != null) {
            listener.onConnectivityChanged(isConnected);
        }

        // The action "UPDATE_DATA" and the extra key "CONNECTION_STATUS" must match what the music
        // list's receiver filters on and reads.
        Intent updateIntent = new Intent("UPDATE_DATA");
        updateIntent.putExtra("CONNECTION_STATUS", isConnected);
        context.sendBroadcast(updateIntent);
    }

    /**
     * True while an active network is connected or connecting.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}

/*
 * Handles incoming push messages. onMessageReceived reads four data keys, saves them as a row in
 * the notification table, and posts a notification whose tap opens the detail screen with those
 * four values as extras. It also raises the shared shuffling flag in AppUtils on every message.
 * The fields hold only the latest message's values and are overwritten on each call.
 */
package com.ws.divyabharat.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import app.database.DatabaseHelper;
import app.util.AppLog;
import app.util.AppUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.NotificationDetailActivity;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * A key absent from the message's data makes the matching field null, and null is then both
     * stored in the row and put in the extras.
     */
    public String notificationId = "", notificationTitle = "", description = "", imageUrl = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppLog.logDebug("From: " + remoteMessage.toString());
        Map<String, String> params = remoteMessage.getData();
        AppLog.logDebug("From Data: " + params.toString());
        AppUtils.isShuffling = true;
        notificationId = params.get("NotificationID");
        notificationTitle = params.get("NotificationTitle");
        description = params.get("Description");
        imageUrl = params.get("NotificationImage");

        ContentValues values = new ContentValues();
        values.put("notificationId", notificationId);
        values.put("notificationTitle", notificationTitle);
        values.put("notificationDescription", description);
        values.put("notificationImage", imageUrl);
        // The notification below is posted whatever the insert's outcome.
        DatabaseHelper.getDatabase().insert("notification", null, values);

        Intent notificationDetailIntent = new Intent(this, NotificationDetailActivity.class);
        // CLEAR_TOP removes any activities above an existing detail screen in its task, so the tap
        // brings that screen forward.
        notificationDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationDetailIntent.putExtra("notificationId", notificationId);
        notificationDetailIntent.putExtra("notificationTitle", notificationTitle);
        notificationDetailIntent.putExtra("notificationDescription", description);
        notificationDetailIntent.putExtra("notificationImage", imageUrl);
        Random rand = new Random();
        // nextInt(61) yields 0 to 60, so the request code is 20 to 80. Two messages that draw the
        // same code share one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the
        // newer message's. For example, if both draw 35, tapping the older notification opens the
        // newer content.
        PendingIntent pendingIntentMessageDetail = PendingIntent.getActivity(this, rand.nextInt(61) + 20, notificationDetailIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists only updates its name and description, so
            // repeating this per message is harmless. The description ends up as the latest title.
            NotificationChannel channel = new NotificationChannel("default", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(notificationTitle);
            manager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "default");
        builder.setSmallIcon(R.drawable.divyabharat);
        builder.setContentTitle(getResources().getString(R.string.app_name));
        builder.setContentText(notificationTitle);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntentMessageDetail);
        // Uptime as the id gives each message its own notification rather than replacing the
        // previous one.
        manager.notify((int) SystemClock.uptimeMillis(), builder.build());
    }

}

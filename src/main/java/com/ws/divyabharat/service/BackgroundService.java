/*
 * Performs the same alarm start and stop as a plain started service. On its first command while
 * not running, onStartCommand starts a worker thread whose only task is stopSelf. It then either
 * plays the stored or default ringtone with a five-second vibration and a notification, or stops
 * the static ringtone. The running flag gates the whole body until onDestroy clears it, and
 * onCreate builds a fresh worker for each instance.
 */
package com.ws.divyabharat.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import app.util.PrefsManager;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.SplashScreenActivity;

import java.io.File;

public class BackgroundService extends Service {
    public static Ringtone currentRingtone;
    public Context context;
    /**
     * While true, every further command, including a stop request, is skipped; only onDestroy
     * resets it.
     */
    public boolean running;
    /**
     * A Thread can be started only once; the running check in onStartCommand keeps start from
     * being called a second time and throwing IllegalThreadStateException.
     */
    public Thread worker;
    public Uri ringtoneUri;

    @Override
    public void onCreate() {
        context = this;
        running = false;
        // Created per instance because a finished thread cannot be restarted; a recreated service
        // gets a new one here.
        worker = new Thread(stopRunnable);
    }

    @Override
    public void onDestroy() {
        running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            // The worker requests stopSelf at once, in parallel with the ringtone and notification
            // work below.
            worker.start();
            // A missing "Ringtone" extra means start, as does the null intent that START_STICKY
            // delivers after a restart.
            boolean start = intent == null || intent.getBooleanExtra("Ringtone", true);

            String ringtonePath = PrefsManager.getInstance(context).getString("ringtone_path");
            // A chosen ringtone file that is gone or unreadable falls back to the default alarm sound.
            if (ringtonePath.equals("") || !new File(ringtonePath).canRead()) {
                ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            } else {
                ringtoneUri = Uri.fromFile(new File(ringtonePath));
            }

            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (start) {
                currentRingtone = RingtoneManager.getRingtone(context, ringtoneUri);
                currentRingtone.play();
                // One five-second buzz; the channel below disables vibration, so this is the only
                // vibration the alarm produces.
                v.vibrate(5000);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("NOTIFICATION_CHANNEL_ID", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_LOW);
                    channel.enableLights(true);
                    channel.setLightColor(Color.RED);
                    channel.enableVibration(false);
                    channel.setSound(null, null);
                    mNotificationManager.createNotificationChannel(channel);
                }
                // Uptime cast to int gives each alarm a distinct notification id and PendingIntent
                // request code, so alarms do not replace one another.
                int notificationId = ((int) SystemClock.uptimeMillis());
                Intent mainIntent = new Intent(this, SplashScreenActivity.class);
                mainIntent.putExtra("ALARM_STATUS", true);
                PendingIntent pIntent = PendingIntent.getActivity(this, notificationId, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
                mBuilder.setSmallIcon(R.drawable.divyabharat);
                mBuilder.setContentTitle(getResources().getString(R.string.app_name));
                mBuilder.setAutoCancel(true);
                mBuilder.setContentText("Tap here to cancel alarm.");
                mBuilder.setSound(soundUri);
                mBuilder.setContentIntent(pIntent);
                mBuilder.setChannelId("NOTIFICATION_CHANNEL_ID");

                mNotificationManager.notify(notificationId, mBuilder.build());
            } else {
                // A stop when no ringtone was ever started leaves vibration untouched as well.
                if (currentRingtone != null) {
                    currentRingtone.stop();
                    v.cancel();
                }
            }
        }
        // Sticky restart delivers a null intent, which the extra lookup above allows for.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start commands.
        return null;
    }

    // Run on the worker thread; stops this service.
    public Runnable stopRunnable = new Runnable() {

        @Override
        public void run() {
            // The argument-free stopSelf stops the service regardless of how many start requests
            // have arrived.
            stopSelf();
        }
    };
}

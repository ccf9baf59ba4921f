/*
 * Plays or stops an alarm as queued background work: onHandleWork reads a boolean extra and passes
 * it to toggleAlarm. toggleAlarm resolves the sound from a stored file path. On start it plays
 * that sound, vibrates briefly and posts a notification that opens the splash screen with an alarm
 * flag; on stop it halts the ringtone and vibration. The ringtone lives in a static field, so a
 * stop request can reach the ringtone started by an earlier request whichever instance handles it.
 */
package com.ws.divyabharat.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import app.util.AppLog;
import app.util.PrefsManager;


import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.SplashScreenActivity;

import java.io.File;

public class AlarmAudioService extends JobIntentService {

    /**
     * Overwritten on every start without stopping the previous one, so a stop request reaches only
     * the most recently started ringtone.
     */
    public static Ringtone currentRingtone;
    /**
     * Assigned in onStartCommand and onHandleWork; toggleAlarm dereferences it, so calling
     * toggleAlarm before either of them fails.
     */
    public Context context;
    public Uri ringtoneUri;

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.logDebug("onDestroy <<");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;

        return super.onStartCommand(intent, flags, startId);
    }

    // Alarm work: the "Ringtone" extra (missing counts as true) starts or stops the alarm.
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        context = this;
        toggleAlarm(intent.getBooleanExtra("Ringtone", true));
    }

    // Starts the alarm ringtone, vibration and notification, or stops the ringtone and vibration.
    public final void toggleAlarm(boolean start) {
        AppLog.logDebug("Start Audio Playing");
        // An empty preference means no custom ringtone was chosen, so the system default alarm
        // sound is used; any other value is treated as a file path, and a file that is gone or
        // unreadable also gives the default.
        String ringtonePath = PrefsManager.getInstance(context).getString("ringtone_path");
        // Throws if the preference returns null.
        if (ringtonePath.equals("") || !new File(ringtonePath).canRead()) {
            ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        } else {
            ringtoneUri = Uri.fromFile(new File(ringtonePath));
        }

        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (start) {
            currentRingtone = RingtoneManager.getRingtone(context, ringtoneUri);
            currentRingtone.play();
            // A single 500 ms buzz, not a repeating pattern, so the ringtone keeps sounding after
            // the vibration ends.
            v.vibrate(500);
            NotificationManager mNotificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later the channel's own settings govern sound, so this silent,
                // low-importance channel overrides the sound set on the builder below.
                NotificationChannel channel = new NotificationChannel("NOTIFICATION_CHANNEL_ID", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(false);
                channel.setSound(null, null);
                mNotificationManager.createNotificationChannel(channel);
            }
            // The uptime value serves as both the notification id and the PendingIntent request
            // code, so each alarm gets its own notification and intent instead of replacing an
            // earlier one; the int cast can make it negative after long uptimes.
            int notificationId = ((int) SystemClock.uptimeMillis());
            Intent mainIntent = new Intent(context, SplashScreenActivity.class);
            mainIntent.putExtra("ALARM_STATUS", true);
            PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setSmallIcon(R.drawable.divyabharat);
            mBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
            // Tapping the notification removes it and opens the splash screen with ALARM_STATUS
            // set.
            mBuilder.setAutoCancel(true);
            mBuilder.setContentText("Tap here to cancel alarm.");
            mBuilder.setSound(soundUri);
            mBuilder.setContentIntent(pIntent);
            mBuilder.setChannelId("NOTIFICATION_CHANNEL_ID");

            mNotificationManager.notify(notificationId, mBuilder.build());
        } else {
            // Stopping does nothing when no ringtone has been started in this process, and
            // vibration is cancelled only in that same case.
            if (currentRingtone != null) {
                currentRingtone.stop();
                v.cancel();
            }
        }
    }

}

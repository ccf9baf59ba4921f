/*
 * Checks the alarm flow by calling AlarmReceiver.onReceive directly, reading the pending job it
 * leaves with JobScheduler, and running AlarmAudioService's play work by hand, as the system would
 * run the job. The static AlarmAudioService.currentRingtone links the service to the assertions,
 * so setUp clears it. A StubServer started for each test backs the AppDriver, which later starts
 * the splash screen from the notification's saved tap intent.
 */
package com.ws.divyabharat.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.activity.SplashScreenActivity;
import com.ws.divyabharat.service.AlarmAudioService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.util.PrefsManager;
import stubserver.StubServer;

/** The alarm rings, vibrates and posts a notification; its tap opens the splash, which silences it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // currentRingtone is static, so a ringtone left by an earlier test would otherwise reach
        // this test's assertions.
        AlarmAudioService.currentRingtone = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A device with its ringer volume up that has the sound a Ringtone opens. */
    static void deviceRings(Context ctx, android.net.Uri uri) {
        ((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Gives the URI a 60000 ms media entry with no preparation delay, so a ShadowMediaPlayer
        // opened on it prepares and can report playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, uri), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void alarmRingsAndItsNotificationTapSilencesIt() throws Exception {
        AppDriver driver = new AppDriver(server);
        Context ctx = driver.app;
        // Only the default alarm URI is made playable, and no ringtone_path preference is set in
        // this test.
        deviceRings(ctx, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        // Set so the last assertions can show that opening the splash clears AlarmTime to an empty
        // string.
        PrefsManager.getInstance(ctx).putString2("AlarmTime", "06:30");
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        PendingIntent scheduled = PendingIntent.getBroadcast(ctx, 101, new Intent(ctx, AlarmReceiver.class), 0);
        // The final check expects the splash to cancel this alarm, set one second ahead with
        // request code 101; because onReceive is called directly below, the alarm is still pending
        // then.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, scheduled);

        new AlarmReceiver().onReceive(ctx, new Intent());
        // The receiver starts the alarm service as its job, and the system runs the job's play work.
        JobInfo job = ((JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(AlarmAudioService.class.getName(), job.getService().getClassName());
        // Runs the play work on a freshly created service, with the action.PLAY_AUDIO action and
        // Ringtone set to true.
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(AlarmAudioService.class).create().get(), "onHandleWork",
                ClassParameter.from(Intent.class, new Intent(ctx, AlarmAudioService.class).setAction("action.PLAY_AUDIO").putExtra("Ringtone", true)));

        assertTrue(AlarmAudioService.currentRingtone.isPlaying());
        assertTrue(shadowOf((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, and its text and tap intent are checked next.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Tap here to cancel alarm.", shadowOf(n).getContentText().toString());

        // getSavedIntent returns the Intent inside the PendingIntent, so the tap can be replayed
        // by starting that Intent.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        driver.start(tap);

        assertFalse(AlarmAudioService.currentRingtone.isPlaying());
        assertEquals("", PrefsManager.getInstance(ctx).getString("AlarmTime"));
        // Null means AlarmManager holds no alarm, so the one scheduled above was cancelled.
        assertNull(shadowOf(am).getNextScheduledAlarm());
    }
}

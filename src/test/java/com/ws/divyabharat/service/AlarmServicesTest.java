/*
 * Exercises AlarmAudioService and BackgroundService directly on created service instances, with no
 * receiver or screen involved. setUp writes an empty tone.mp3 into the app's files, stores its
 * path under ringtone_path and registers its file URI as playable, so the services have a chosen
 * ringtone to open. Both services expose the ringtone they play as a static currentRingtone, which
 * the assertions read; setUp clears only AlarmAudioService's.
 */
package com.ws.divyabharat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.PrefsManager;

/** The alarm service, started as the system starts it, rings the stored ringtone and stops it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmServicesTest {
    private Context ctx;
    private Uri stored;
    private File tone;

    @Before
    public void setUp() throws IOException {
        ctx = RuntimeEnvironment.getApplication();
        // Static, so a ringtone left by an earlier test would break the null check in
        // aStopWithNoAlarmRingingDoesNothing.
        AlarmAudioService.currentRingtone = null;
        // The user's chosen ringtone, on a device whose ringer volume is up.
        tone = new File(ctx.getFilesDir(), "tone.mp3");
        // An empty file is enough, because ShadowMediaPlayer answers for its URI from the
        // registered MediaInfo, not from the file's bytes.
        new FileOutputStream(tone).close();
        stored = Uri.fromFile(tone);
        // Stored as a plain path; the tests expect the ringtone's URI to equal Uri.fromFile of
        // that path, held in stored.
        PrefsManager.getInstance(ctx).putString2("ringtone_path", tone.getPath());
        ((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, stored), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private int notifications() {
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    private Vibrator vibrator() {
        return (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Test
    public void alarmAudioServiceWorkRingsTheStoredToneAndStopsIt() {
        AlarmAudioService service = Robolectric.buildService(AlarmAudioService.class).create().get();
        // An Intent with no Ringtone extra starts the alarm here: tone, vibration and one
        // notification.
        service.onHandleWork(new Intent());
        assertEquals(stored, AlarmAudioService.currentRingtone.getUri());
        assertTrue(AlarmAudioService.currentRingtone.isPlaying());
        assertTrue(shadowOf(vibrator()).isVibrating());
        assertEquals(1, notifications());

        // Ringtone=false stops both the tone and the vibration; currentRingtone stays set, but it
        // is no longer playing.
        service.onHandleWork(new Intent().putExtra("Ringtone", false));
        assertFalse(AlarmAudioService.currentRingtone.isPlaying());
        assertFalse(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void aStopWithNoAlarmRingingDoesNothing() {
        AlarmAudioService service = Robolectric.buildService(AlarmAudioService.class).create().get();
        // A stop before any ring must neither create a ringtone nor post a notification.
        service.onHandleWork(new Intent().putExtra("Ringtone", false));
        assertNull(AlarmAudioService.currentRingtone);
        assertEquals(0, notifications());
    }

    @Test
    public void aChosenRingtoneThatIsGoneRingsTheDefaultAlarmSound() {
        // The file was deleted, so the player cannot open it; the device has its default alarm sound.
        tone.delete();
        // The IOException registered for the stored URI makes the chosen tone fail to open, which
        // forces the fallback.
        ShadowMediaPlayer.addException(DataSource.toDataSource(ctx, stored), new IOException("gone"));
        Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Only the default alarm URI is playable now, so a ringtone playing on it proves that the
        // fallback was taken.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, alarm), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Robolectric.buildService(AlarmAudioService.class).create().get().onHandleWork(new Intent());
        assertEquals(alarm, AlarmAudioService.currentRingtone.getUri());
        assertTrue(AlarmAudioService.currentRingtone.isPlaying());
    }

    @Test
    public void backgroundServiceRestartedWithoutAnIntentRingsTheStoredTone() {
        // START_STICKY: the system restarts the killed service with a null intent.
        Robolectric.buildService(BackgroundService.class).create().get().onStartCommand(null, 0, 1);
        assertEquals(stored, BackgroundService.currentRingtone.getUri());
        assertTrue(BackgroundService.currentRingtone.isPlaying());
        // Stopped by hand because setUp does not clear BackgroundService.currentRingtone, and it
        // is static.
        BackgroundService.currentRingtone.stop();
    }
}

package com.ws.divyabharat.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ws.divyabharat.mediaPlayer.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

import app.song.Song;
import app.song.SongCollection;
import media.common.AudioStore;

/** Calls pause the player and resume it afterwards only if it was playing; the phone broadcasts reach CallReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PhonecallReceiverTest {
    Application app;
    PlayerService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PhonecallReceiver.lastCallState = TelephonyManager.CALL_STATE_IDLE;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Song song = new Song();
        song.audioId = "a1";
        song.title = "Govind Bolo";
        song.url = "http://127.0.0.1/media/audio01.wav";
        AudioStore.currentPlaylist = new SongCollection();
        AudioStore.currentPlaylist.songs.add(song);
        service = Robolectric.buildService(PlayerService.class).create().get();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, PlayerService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        PlayerService.playPlaylist(app, app.getString(com.ws.divyabharat.R.string.app_name), 0);
        PlayerService.play(app);
        deliver();
    }

    @After
    public void tearDown() {
        PlayerService.mediaPlayer = null;
        AudioStore.currentPlaylist = null;
    }

    void deliver() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void phone(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
        deliver();
    }

    @Test
    public void aRingingCallPausesAndItsEndResumes() {
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void anOutgoingCallPausesAndItsEndResumes() {
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550100"));
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void aTrackPausedBeforeTheCallStaysPaused() {
        PlayerService.pause(app);
        deliver();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(PlayerService.mediaPlayer.isPlaying());
    }
}

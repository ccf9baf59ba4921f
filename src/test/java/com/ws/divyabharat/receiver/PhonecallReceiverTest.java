/*
 * Starts music from the dashboard with services running, then sends ACTION_PHONE_STATE_CHANGED
 * broadcasts that walk a call through ringing, off-hook and idle, and checks
 * PlayerService.mediaPlayer after each step. PhonecallReceiver.lastCallState and
 * AppUtils.callResumeHandled are static, so setUp puts them back to idle and true before each
 * test. Every data source gets a 60000 ms MediaInfo, so the shadow player can play whichever track
 * is chosen.
 */
package com.ws.divyabharat.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.util.AppUtils;
import media.common.AudioStore;
import stubserver.StubServer;

/** Calls pause the player and resume it afterwards only if it was playing; the phone broadcasts reach CallReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PhonecallReceiverTest {
    StubServer server;
    AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        PhonecallReceiver.lastCallState = TelephonyManager.CALL_STATE_IDLE;
        AppUtils.callResumeHandled = true;
        PlayerService.mediaPlayer = null;
        AudioStore.currentPlaylist = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The player service runs as the system runs it, and the system lists it while it runs.
        driver = new AppDriver(server);
        // Set before launch, so the tap on imgPlayMusic at the end of this chain runs the player
        // service.
        driver.runServices = true;
        driver.launch().tap("btnGuest").tap("android:button2").tap("imgPlayMusic");
    }

    @After
    public void tearDown() {
        server.stop();
        PlayerService.mediaPlayer = null;
        AudioStore.currentPlaylist = null;
    }

    /**
     * Sends one state change, with a caller number, and settles; tests call it in the order a real
     * call passes through the states.
     */
    void phone(String state) throws Exception {
        driver.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
        driver.settle();
    }

    @Test
    public void aRingingCallPausesAndItsEndResumes() throws Exception {
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        // Going off-hook after ringing leaves the track paused; only the return to idle resumes
        // it.
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void anOutgoingCallPausesAndItsEndResumes() throws Exception {
        // The outgoing-call broadcast comes first, with no ringing, so the off-hook that follows
        // belongs to an outgoing call.
        driver.app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550100"));
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void aTrackPausedBeforeTheCallStaysPaused() throws Exception {
        // The user pauses before the call; because the track was not playing when the call began,
        // the return to idle must leave it paused.
        driver.tap("btn_pause");
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(PlayerService.mediaPlayer.isPlaying());
    }
}

/*
 * Drives the shlok player as a user reaches it, through AppDriver: launch, guest login, the
 * dialog's second button, the Prashnottari tab, then the play icon on the list's second row. The
 * driver's runServices stays false, so the player service is not run by the driver. Instead,
 * serve() takes each start intent off the application's queue and hands it to the one
 * PlayerService built in setUp, so PlayerService.mediaPlayer is the player the assertions read.
 * Every shlok file is registered with the shadow player as 20 s long, so play() can advance the
 * main looper in 500 ms steps and cross a shlok's end. Statics on PlayerService, AudioStore and
 * AppUtils are reset before each test, because static fields outlive a single test in the same
 * JVM.
 */
package com.ws.divyabharat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import app.database.DatabaseHelper;
import app.model.ResultList;
import app.util.AppUtils;
import media.common.AudioStore;
import stubserver.StubServer;

/**
 * The shlok player as a user reaches it: dashboard, the Prashnottari tab, a row's play button. The
 * service's commands are handed to one PlayerService, whose shadow player plays 20 s shloks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdhyayPlayerActivityTest {
    /**
     * The length of every registered shlok. Derived values come from it: the seek bar's maximum is
     * 20000 / 1000 = 20, and SHLOK_MS + 1500 is a wait that runs past the end of one shlok.
     */
    static final int SHLOK_MS = 20000;
    StubServer server;
    AppDriver driver;
    PlayerService service;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // These statics keep their values between tests, so they are cleared here. Otherwise one
        // test's player, mute state, playlist, repeat count or time range would carry into the
        // next.
        PlayerService.mediaPlayer = null;
        PlayerService.isMuted = false;
        AudioStore.currentPlaylist = null;
        AppUtils.repeatCount = 1;
        AppUtils.isTimeRangeSet = false;
        AppUtils.currentAudioId = "";
        // Registers shlok01 to shlok11 on the stub server; %02d pads the number, so i = 8 gives
        // /media/shlok08.wav.
        for (int i = 1; i <= 11; i++) {
            // MediaInfo gives a duration of SHLOK_MS and a preparation delay of 0, so the shadow
            // player knows each URL's length and prepares at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + String.format("/media/shlok%02d.wav", i)),
                    new ShadowMediaPlayer.MediaInfo(SHLOK_MS, 0));
        }
        // Built and created outside the driver, so that serve() can call onStartCommand on this
        // single instance directly.
        service = Robolectric.buildService(PlayerService.class).create().get();
        // The second button answers the dialog that follows the guest tap; the tab then leads to
        // the Prashnottari list.
        driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2").tap("txtDivyaPrashnottari");
    }

    @After
    public void tearDown() {
        // Releases the player the service created, so it does not carry into the next test along
        // with the static.
        if (PlayerService.mediaPlayer != null) {
            PlayerService.mediaPlayer.release();
        }
        PlayerService.mediaPlayer = null;
        server.stop();
    }

    /** Hands the started service commands to the service and lets the app settle. */
    void serve() throws Exception {
        Intent intent;
        // Drains every queued start intent in order; each one gets flags 0 and the same start id,
        // 1.
        while ((intent = shadowOf(driver.app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
        // Settles after the commands, so the screen can react to what the service changed before
        // the assertions run.
        driver.settle();
    }

    /** Lets the player run, the service taking the screen's commands as they come. */
    void play(long ms) throws Exception {
        // Runs in 500 ms steps, rounded up: play(2500) runs 5 steps, play(3500) runs 7, and
        // play(SHLOK_MS + 1500) runs 21500 / 500 = 43.
        for (long t = 0; t < ms; t += 500) {
            // Advancing the main looper's clock runs any delayed work that falls due, and it moves
            // the playing shadow player's position by the same 500 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            serve();
        }
    }

    /**
     * A RecyclerView creates no children until it is measured and laid out. The list is given 720
     * px of width and up to 1280 px of height, and index counts the children that were laid out.
     */
    public static View row(AppDriver driver, String listId, int index) {
        RecyclerView list = (RecyclerView) driver.find(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.getChildAt(index);
    }

    /**
     * The shadow WebView renders nothing, so the tests read the HTML last passed to
     * loadDataWithBaseURL.
     */
    static String html(AppDriver driver, String webViewId) {
        return shadowOf((WebView) driver.find(webViewId)).getLastLoadDataWithBaseURL().data;
    }

    AdhyayPlayerActivity openSecondQuestion() throws Exception {
        // Index 1 is the second row, question 1.2; its play icon opens the player screen.
        row(driver, "rvShlokaList", 1).findViewById(com.ws.divyabharat.R.id.imgPlayMusic).performClick();
        driver.settle();
        // The player screen's start command reaches the service only through serve(), after the
        // settle has let the screen send it.
        serve();
        // Assumes the tap left the player on top of the driver's stack; if it did not, the cast
        // fails.
        return (AdhyayPlayerActivity) driver.top();
    }

    @Test
    public void playsTheChapterFromTheTappedShlokWithItsTextAndTranslation() throws Exception {
        AdhyayPlayerActivity player = openSecondQuestion();
        assertEquals("Prashnottari 1.2", ((TextView) driver.find("txtTitle")).getText().toString());
        assertTrue(html(driver, "main_shlok_text").contains("Verse 2 of Questions and Answers."));
        // The playlist holds the chapter's three shloks, and the tapped one is at index 1, which
        // is shlok08.
        assertEquals(3, AudioStore.currentPlaylist.songs.size());
        assertEquals(server.baseUrl() + "/media/shlok08.wav", AudioStore.currentPlaylist.songs.get(1).url);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, driver.find("btn_pause").getVisibility());

        Spinner languages = (Spinner) driver.find("spWrittenCues");
        // Two written languages are offered. Choosing index 1 reloads the translation HTML, which
        // then names that language.
        assertEquals(2, languages.getCount());
        assertTrue(html(driver, "translation_webview").contains("Translation of verse"));
        languages.setSelection(1);
        driver.settle();
        assertTrue(html(driver, "translation_webview").contains(String.valueOf(languages.getSelectedItem())));

        driver.tap("txtMeaning");
        assertTrue(html(driver, "webView2").contains("Meaning of verse"));
        // Another language chosen in the Meaning dialog stays while the same shlok plays.
        Dialog meaning = AppDriver.shownDialog();
        Spinner meaningLanguages = (Spinner) driver.find("spWrittenCues");
        // With two entries, 1 - position flips 0 to 1 and 1 to 0, so the choice always changes.
        int other = 1 - meaningLanguages.getSelectedItemPosition();
        meaningLanguages.setSelection(other);
        // 2.5 s of playback on the same shlok must keep the same dialog object and the chosen
        // language.
        play(2500);
        assertSame(meaning, AppDriver.shownDialog());
        assertEquals(other, meaningLanguages.getSelectedItemPosition());
        assertTrue(html(driver, "webView2").contains("Meaning of verse 1.2 in " + meaningLanguages.getSelectedItem()));
        driver.tap("cancel_icon");
        // Favourite and share are not shown on this screen.
        assertEquals(View.GONE, driver.find("imgFav").getVisibility());
        assertEquals(View.GONE, driver.find("imgShare").getVisibility());

        // The player was already near 2.5 s into the shlok, so another 21.5 s passes its 20 s end
        // and 1.3 follows.
        play(SHLOK_MS + 1500);
        assertEquals("Prashnottari 1.3", ((TextView) driver.find("txtTitle")).getText().toString());
    }

    @Test
    public void backFromAPlayerReachedThroughASharedLinkOpensAFreshDashboard() throws Exception {
        openSecondQuestion();
        // Set after the player has opened; the back key reads it, and that sends the user to a new
        // dashboard.
        AppUtils.isOpenedFromLink = true;
        driver.back();
        assertTrue(driver.top() instanceof DashboardActivity);
        int fresh = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masks only these three flags, so the intent may carry other flags as well.
        assertEquals(fresh, driver.top().getIntent().getFlags() & fresh);
    }

    @Test
    public void transportSeekAndMuteActAsTheirViewsSay() throws Exception {
        openSecondQuestion();
        // Each transport tap is followed by serve(), since the screen's command takes effect only
        // once the service handles it.
        driver.tap("btn_pause");
        serve();
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, driver.find("btn_play").getVisibility());
        driver.tap("btn_play");
        serve();
        assertTrue(PlayerService.mediaPlayer.isPlaying());

        driver.tap("btn_forward");
        serve();
        // From near 0, forward seeks to about 10000 ms (within 1000 ms); the rewind below brings
        // it back to about 0.
        assertEquals(10000, PlayerService.mediaPlayer.getCurrentPosition(), 1000);
        driver.tap("btn_reward");
        serve();
        assertEquals(0, PlayerService.mediaPlayer.getCurrentPosition(), 1000);

        driver.tap("btn_next");
        serve();
        assertEquals("Prashnottari 1.3", ((TextView) driver.find("txtTitle")).getText().toString());
        driver.tap("btn_prev");
        serve();
        assertEquals("Prashnottari 1.2", ((TextView) driver.find("txtTitle")).getText().toString());

        // The mute layout is then swapped for the unmute layout, which reverses it.
        driver.tap("ltMuteLayout");
        serve();
        assertTrue(PlayerService.isMuted);
        assertEquals(View.VISIBLE, driver.find("ltUnMuteLayout").getVisibility());
        driver.tap("ltUnMuteLayout");
        serve();
        assertFalse(PlayerService.isMuted);
    }

    @Test
    public void repeatCountAndTimeRangeRepeatTheShlok() throws Exception {
        openSecondQuestion();
        // OK with an empty count is refused with a toast, and the dialog is left open for the next
        // entry.
        driver.tap("repeat_music").tap("ok_button");
        assertEquals("Please enter repeat count", ShadowToast.getTextOfLatestToast());
        driver.type("edtCountMusic", "2").tap("ok_button");
        assertEquals(2, AppUtils.repeatCount);
        // With a repeat count of 2, after 21.5 s the same shlok 1.2 is playing again instead of
        // 1.3.
        play(SHLOK_MS + 1500);
        assertEquals("Prashnottari 1.2", ((TextView) driver.find("txtTitle")).getText().toString());
        assertTrue(PlayerService.mediaPlayer.isPlaying());

        // Times are read as minutes.seconds. An end of 0.30 is 30 s, which is past the 20 s shlok,
        // so it is refused.
        driver.tap("txtMore").type("edtStartTime", "0.05").type("edtEndTime", "0.30").tap("ok_button");
        assertEquals("End time not valid.", ShadowToast.getTextOfLatestToast());
        // 0.08 is 8 s, so the range runs from 5 s to 8 s and is played twice.
        driver.type("edtEndTime", "0.08").type("edtCount", "2").tap("ok_button");
        assertTrue(AppUtils.isTimeRangeSet);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        // The range 0:05-0:08 plays twice, then the player waits at its start.
        play(3500);
        assertEquals(5500, PlayerService.mediaPlayer.getCurrentPosition(), 600);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        // 2.5 s finishes the second pass, and the player is then paused at 5 s, the start of the
        // range.
        play(3500);
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        assertEquals(5000, PlayerService.mediaPlayer.getCurrentPosition(), 600);
    }

    @Test
    public void timeRangeReadsADotWithNoSecondsAsWholeMinutesAndRefusesWhatIsNoNumber() throws Exception {
        openSecondQuestion();
        // "1." counts as 1 whole minute, 60 s, which is past the 20 s shlok, so the end is
        // refused.
        driver.tap("txtMore").type("edtStartTime", "0.02").type("edtEndTime", "1.").tap("ok_button");
        assertEquals("End time not valid.", ShadowToast.getTextOfLatestToast());
        // 99999999999 is larger than Integer.MAX_VALUE (2147483647), so the count is refused.
        driver.type("edtEndTime", "0.08").type("edtCount", "99999999999").tap("ok_button");
        assertEquals("Please enter valid count.", ShadowToast.getTextOfLatestToast());
        // A colon is not a number in this form, so the start is refused and no range is set.
        driver.type("edtStartTime", "0:02").type("edtCount", "3").tap("ok_button");
        assertEquals("Start time not valid.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isTimeRangeSet);
        // "0." is zero minutes, so the start is 0 s; the end of 8 s and the count of 3 typed
        // earlier still stand.
        driver.type("edtStartTime", "0.").tap("ok_button");
        assertTrue(AppUtils.isTimeRangeSet);
        assertEquals(0, AppUtils.rangeStartSec);
        assertEquals(8, AppUtils.rangeEndSec);
        assertEquals(3, AppUtils.rangeRepeatCount);
    }

    @Test
    public void downloadedFilesPlayAndMissingTranslationsComeFromTheServer() throws Exception {
        // Creates empty local files for shloks 07 to 09 and registers them with the shadow player.
        // Each shlok's record gets its file as the download path, and the record id ends in the
        // same two digits.
        for (String n : new String[]{"07", "08", "09"}) {
            File file = new File(driver.app.getFilesDir(), "shlok" + n + ".wav");
            file.createNewFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(SHLOK_MS, 0));
            ResultList shlok = DatabaseHelper.getShlok("k0000000-0000-4000-8000-0000000000" + n);
            shlok.shlokDownloadFilePath = file.getPath();
            DatabaseHelper.updateShlok(shlok);
        }
        // Removes shlok 08's stored translations, so the screen has to fetch them from the stub
        // server.
        DatabaseHelper.getDatabase().delete("tab_FenronorChapterShlokTranslation", "smt_shlokid = ?",
                new String[]{"k0000000-0000-4000-8000-000000000008"});
        openSecondQuestion();
        // The downloaded file's path is used as the URL in place of the server URL.
        assertEquals(new File(driver.app.getFilesDir(), "shlok08.wav").getPath(), AudioStore.currentPlaylist.songs.get(1).url);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        assertEquals(2, ((Spinner) driver.find("spWrittenCues")).getCount());
        assertTrue(html(driver, "translation_webview").contains("Translation of verse 1.2"));
    }

    @Test
    public void seekBarMovesThePlayer() throws Exception {
        openSecondQuestion();
        SeekBar bar = (SeekBar) driver.find("seekBar");
        // The bar counts whole seconds: 20000 ms gives a maximum of 20.
        assertEquals(SHLOK_MS / 1000, bar.getMax());
        // The listener is driven directly, as a drag would drive it: start, progress 12 marked as
        // from the user, then stop.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        listener.onProgressChanged(bar, 12, true);
        listener.onStopTrackingTouch(bar);
        serve();
        // Progress 12 on the bar seeks to 12 × 1000 = 12000 ms, within 600 ms.
        assertEquals(12000, PlayerService.mediaPlayer.getCurrentPosition(), 600);
    }
}

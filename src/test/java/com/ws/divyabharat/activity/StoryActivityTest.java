/*
 * Tests the story screen reached from the player's story link, reusing PlayerActivityTest's static
 * helpers and its shared statics, which setUp resets and points at this test's server. It covers
 * stories fetched from the server in each language, stories read from the database for downloaded
 * tracks while offline, the no-story and no-internet notices, and the mini player on the story
 * screen driving PlayerService.
 */
package com.ws.divyabharat.activity;

import static com.ws.divyabharat.activity.PlayerActivityTest.A;
import static com.ws.divyabharat.activity.PlayerActivityTest.download;
import static com.ws.divyabharat.activity.PlayerActivityTest.playRow;
import static com.ws.divyabharat.activity.PlayerActivityTest.settle;
import static com.ws.divyabharat.activity.PlayerActivityTest.shown;
import static com.ws.divyabharat.activity.PlayerActivityTest.tap;
import static com.ws.divyabharat.activity.PlayerActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Spinner;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.PrefsManager;
import stubserver.StubServer;

/** The story screen, opened from the player's story link, with its mini player. */
@RunWith(RobolectricTestRunner.class)
public class StoryActivityTest {
    StubServer server;
    AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // base has to be set before download() builds image URLs from it; reset() clears player
        // statics that another test class may have left behind.
        PlayerActivityTest.base = server.baseUrl();
        PlayerActivityTest.reset();
        driver = new AppDriver(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Calls the spinner's selection listener directly, with position as both position and id, as a
     * user's pick would, then settles so the story text updates.
     */
    void choose(int position) throws Exception {
        Spinner spinner = (Spinner) driver.find("spWrittenCues");
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        settle(driver);
    }

    @Test
    public void theServersStoryInEachLanguageAndPlayReturnsToTheTrack() throws Exception {
        driver.launch().tap("btnGuest").tap("android:button2");
        playRow(driver, "rvMusicList", 0);
        tap(driver, "txtViewStory");
        assertTrue(driver.top() instanceof StoryActivity);
        Spinner spinner = (Spinner) driver.find("spWrittenCues");
        // The languages appear in the order the server lists them, so positions 0 and 1 are Hindi
        // and English.
        assertEquals("Hindi", spinner.getAdapter().getItem(0));
        assertEquals("English", spinner.getAdapter().getItem(1));
        choose(0);
        assertEquals("The story behind Govind Bolo, told in Hindi.", text(driver, "txtStory"));
        choose(1);
        assertEquals("The story behind Govind Bolo, told in English.", text(driver, "txtStory"));

        assertTrue(shown(driver, "music_layout"));
        assertEquals("Govind Bolo", text(driver, "music_title"));
        // The mini player's play action leads back to the player on the same track, which is still
        // playing.
        tap(driver, "audio_play_action");
        assertTrue(driver.top() instanceof PlayerActivity);
        assertEquals("Govind Bolo", text(driver, "txtTitle"));
        assertTrue(PlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void aDownloadedTracksStoryComesFromTheDatabaseAndTheMiniPlayerMovesThroughThePlaylist() throws Exception {
        // Only the first track gets stories, given as language and text pairs that are stored as
        // two database rows.
        download(driver, "01", "Govind Bolo", "Asha Devi", "Hindi", "Stored story in Hindi.", "English", "Stored story in English.");
        download(driver, "02", "Shri Ram Stuti", "Ravi Kumar");
        // Offline from here on: the stored copy is all there is.
        shadowOf((ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PlayerActivityTest.openPlaylist(driver, "01", "02");
        playRow(driver, "rvDownloadMusicList", 0);
        tap(driver, "txtViewStory");
        assertTrue(driver.top() instanceof StoryActivity);
        Spinner spinner = (Spinner) driver.find("spWrittenCues");
        assertEquals("Hindi", spinner.getAdapter().getItem(0));
        // Position 1 must show the stored English text, since with no network the database is the
        // only source.
        choose(1);
        assertEquals("Stored story in English.", text(driver, "txtStory"));

        assertEquals("Govind Bolo", text(driver, "music_title"));
        tap(driver, "music_next");
        assertEquals("Shri Ram Stuti", text(driver, "music_title"));
        tap(driver, "music_previous");
        assertEquals("Govind Bolo", text(driver, "music_title"));
        tap(driver, "music_status_icon");
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        tap(driver, "music_status_icon");
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        // After cancel the mini player hides and playback stops, yet PlayerService.mediaPlayer is
        // still set, because isPlaying() is called on it.
        tap(driver, "music_cancel_icon");
        assertFalse(shown(driver, "music_layout"));
        assertFalse(PlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void aDownloadedTrackWithNoStoryShowsTheNoStoryNotice() throws Exception {
        driver.launch().tap("btnGuest").tap("android:button2");
        download(driver, "03", "Morning Prayer", "John Das");
        // Drawer entry 2 is the one that leads to the downloaded-tracks list used on the next
        // line.
        DashboardActivityTest.openDrawerEntry(driver, 2);
        playRow(driver, "rvDownloadMusicList", 0);
        tap(driver, "txtViewStory");
        assertTrue(driver.top() instanceof StoryActivity);
        assertTrue(shown(driver, "txtNoStory"));
        // With no story stored, the language spinner has no entries at all.
        assertEquals(0, ((Spinner) driver.find("spWrittenCues")).getCount());
    }

    @Test
    public void offlineWithNoStoredCopyShowsTheNoInternetNotice() throws Exception {
        PrefsManager.getInstance(driver.app);
        shadowOf((ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The story screen is opened directly; track "05" was never downloaded, and with the
        // network gone no copy of its story can be found.
        driver.start(new Intent(driver.app, StoryActivity.class).putExtra("audioId", A + "05")
                .putExtra("audioName", "Murli Wale").putExtra("musicPlayList", false));
        assertNotNull(AppDriver.shownDialog());
        assertTrue(shown(driver, "txtNoInternet"));
    }
}

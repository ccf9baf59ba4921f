/*
 * Tests the shlok list of a chapter, reached as a guest through the chapter list helpers imported
 * from FenronorChapterListActivityTest. They cover downloading the chapter from the offer shown on
 * opening, the player intent sent by a shlok's play button, locked shloks, the permission
 * requests, the offline notice, and the mini player bar drawn from the static player state in
 * AppUtils, AudioStore and PlayerService. Because that state is static, setUp resets the player
 * state and clears the current playlist before each test, along with starting a fresh stub server.
 */
package com.ws.divyabharat.activity;

import static com.ws.divyabharat.activity.FenronorChapterListActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.R;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapter.ChapterAdapter;
import app.database.DatabaseHelper;
import app.song.Song;
import app.song.SongCollection;
import app.util.AppUtils;
import media.common.AudioStore;
import stubserver.StubServer;

/** The shloks of a chapter: their download, their play, and the mini player over them. */
@RunWith(RobolectricTestRunner.class)
public class FenronorShlokListActivityTest {
    static final String CHAPTER = "h0000000-0000-4000-8000-000000000011";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Resets the static player state and clears the playlist, so each test starts with no
        // shlok loaded.
        AppUtils.resetPlayerState(RuntimeEnvironment.getApplication());
        AudioStore.currentPlaylist = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the start to the shloks of the Gita's first chapter, with the download offer showing. */
    static AppDriver openFirstChapter(StubServer server) throws Exception {
        // Opens the first chapter by its row body (chapter_linear_layout, not its download
        // control) and waits for the download offer; callers either accept it with button1 or
        // decline it with button2.
        AppDriver driver = openGita(server);
        layout(driver.top());
        ((RecyclerView) driver.find("rvFenronorChapterList")).getChildAt(0).findViewById(R.id.chapter_linear_layout).performClick();
        awaitAlert(driver.settle());
        return driver;
    }

    @Test
    public void theQuestionChaptersSearchSkipsAShlokWithoutAName() throws Exception {
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2");
        // Starts the shlok list straight from an intent whose extras give the granth id, its name
        // and the chapter id, with no taps through the lists.
        driver.start(new Intent(driver.app, FenronorShlokListActivity.class).putExtra("fenronor_id", "38377ba4-8373-42bc-aaf8-a2f0ff2b81d1")
                .putExtra("fenronor_name", "Prashnottari").putExtra("chapter_id", "e2437c0d-c49b-45ab-8819-34a27a11941c"));
        RecyclerView list = (RecyclerView) driver.find("rvFenronorShlokList");
        ((app.adapter.ChapterShlokAdapter) list.getAdapter()).allShloks.get(0).shlokName = null;
        driver.type("search_text_data", "Prashnottari");
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theChapterIsDownloadedFromItsShlokList() throws Exception {
        AppDriver driver = openFirstChapter(server);
        FenronorShlokListActivity screen = (FenronorShlokListActivity) driver.top();
        // The subtitle shows the chapter's name, and the list holds its three shloks, none
        // downloaded yet, which is why the download offer is showing.
        assertEquals("Arjuna Vishada", ((TextView) driver.find("txtSubTitle")).getText().toString());
        assertEquals(3, ((RecyclerView) driver.find("rvFenronorShlokList")).getAdapter().getItemCount());
        assertEquals(3, count("tab_FenronorChapterShlok", "shlok_chapterid = ? and is_shlok_downloaded = 0", CHAPTER));
        assertTrue(message(driver).startsWith("Please download"));

        // Accepting the offer downloads the chapter, after which every one of its three shloks has
        // a stored path ending in .wav.
        driver.tap("android:button1");
        awaitAlert(driver);
        assertEquals(screen.getString(R.string.download_complete), message(driver));
        assertEquals(3, count("tab_FenronorChapterShlok", "shlok_chapterid = ? and is_shlok_downloaded = 1 and shlok_downloadpath like '%.wav'", CHAPTER));
        driver.tap("android:button1");
        assertEquals(1, count("tab_FenronorChapter", "chapter_id = ? and chapter_downloaded = 1", CHAPTER));

        // Back on the chapters, the chapter shows as downloaded; opened again, its shloks come from the database.
        driver.back();
        // The adapter on the chapter list now flags the chapter as downloaded, and reopening it
        // shows no offer while the count stays at 3, so nothing is stored twice.
        assertTrue(((ChapterAdapter) ((RecyclerView) driver.find("rvFenronorChapterList")).getAdapter()).chapters.get(0).chapterDownloadStatus);
        tapRow(driver, "rvFenronorChapterList", 0, R.id.chapter_linear_layout);
        assertEquals(3, ((RecyclerView) driver.find("rvFenronorShlokList")).getAdapter().getItemCount());
        assertNull(AppDriver.shownDialog());
        assertEquals(3, count("tab_FenronorChapterShlok", "shlok_chapterid = ?", CHAPTER));
    }

    @Test
    public void playOpensTheShlokPlayerForThatChapter() throws Exception {
        AppDriver driver = openFirstChapter(server);
        // Declining the offer leaves every shlok not downloaded, so the play below runs without
        // local audio.
        driver.tap("android:button2");
        assertEquals(0, count("tab_FenronorChapterShlok", "is_shlok_downloaded = 1"));

        layout(driver.top());
        ((RecyclerView) driver.find("rvFenronorShlokList")).getChildAt(1).findViewById(R.id.imgPlayMusic).performClick();
        Intent player = shadowOf(driver.top()).getNextStartedActivity();
        assertEquals(AdhyayPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("k0000000-0000-4000-8000-000000000002", player.getStringExtra("shlokId"));
        assertEquals("g0000000-0000-4000-8000-000000000001", player.getStringExtra("fenronorId"));
        assertEquals(CHAPTER, player.getStringExtra("chapterId"));
        // The default here is true, so an intent that lacks the extra fails the check.
        assertFalse(player.getBooleanExtra("isFavourite", true));
        // Play also sets the current player type to the fenronor key.
        assertEquals(AppUtils.fenronorPlayerKey, AppUtils.currentPlayerType);
    }

    @Test
    public void aShlokNotFreeStaysLocked() throws Exception {
        AppDriver driver = openFirstChapter(server);
        driver.tap("android:button2");
        // An update with no where clause marks every stored shlok as not free, and reopening the
        // chapter makes the screen read the change.
        ContentValues locked = new ContentValues();
        locked.put("shlok_isfree", 0);
        DatabaseHelper.getDatabase().update("tab_FenronorChapterShlok", locked, null, null);
        driver.back();
        tapRow(driver, "rvFenronorChapterList", 0, R.id.chapter_linear_layout);
        // No download is offered for it, and play opens nothing (offline, it says why).
        assertNull(AppDriver.shownDialog());
        ConnectivityManager cm = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        tapRow(driver, "rvFenronorShlokList", 0, R.id.imgPlayMusic);
        // A null next activity means play started nothing, and the shlok list stays on top.
        assertNull(shadowOf(driver.top()).getNextStartedActivity());
        assertTrue(driver.top() instanceof FenronorShlokListActivity);
        assertNotNull(AppDriver.shownDialog());
    }

    @Test
    public void permissionsDeniedForGoodAreNotAskedAgain() throws Exception {
        AppDriver driver = openFirstChapter(server);
        FenronorShlokListActivity screen = (FenronorShlokListActivity) driver.top();
        // Denying the screen's requiredPermissions makes both the download and play ask for them.
        shadowOf(driver.app).denyPermissions(screen.requiredPermissions);

        // The chapter's download: storage is asked once, then the dialog offers the settings.
        driver.tap("android:button1");
        // 127 is the code asserted for the download's storage request and 126 for play's; a false
        // refuseLastRequest is checked as no second request.
        assertEquals(127, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertFalse(driver.refuseLastRequest(screen));
        assertEquals(screen.getString(R.string.storage_permission_message), message(driver));
        // Button2 closes the settings offer before the play tap.
        driver.tap("android:button2");

        // A shlok's play: the permissions are asked once.
        tapRow(driver, "rvFenronorShlokList", 0, R.id.imgPlayMusic);
        assertEquals(126, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertFalse(driver.refuseLastRequest(screen));
    }

    @Test
    public void offlineAChapterWithoutStoredShloksShowsNoInternet() throws Exception {
        AppDriver driver = openGita(server);
        ConnectivityManager cm = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the second chapter (row 1) has no stored shloks, so the screen shows the
        // no-internet notice and hides the list.
        tapRow(driver, "rvFenronorChapterList", 1, R.id.chapter_linear_layout);
        assertEquals(View.VISIBLE, driver.find("txtNoInternet").getVisibility());
        assertEquals(View.GONE, driver.find("rvFenronorShlokList").getVisibility());
    }

    @Test
    public void theMiniPlayerShowsThePlayingShlokAndDrivesThePlayer() throws Exception {
        AppDriver driver = openFirstChapter(server);
        driver.tap("android:button2");
        // A shlok of this chapter is loaded in the player, as the shlok player leaves it.
        PlayerService.mediaPlayer = new MediaPlayer();
        SongCollection queue = new SongCollection();
        queue.songs.add(new Song());
        queue.songs.add(new Song());
        AudioStore.currentPlaylist = queue;
        AppUtils.currentPlayerType = AppUtils.fenronorPlayerKey;
        AppUtils.currentAudioName = "Bhagavad Gita 1.2";
        AppUtils.currentAudioId = "k0000000-0000-4000-8000-000000000002";
        AppUtils.currentCategoryId = "g0000000-0000-4000-8000-000000000001";
        AppUtils.currentSubCategoryId = CHAPTER;
        // Back and reopen so that a new shlok list is created and reads the state set above, with
        // button2 declining the download offer again.
        driver.back();
        tapRow(driver, "rvFenronorChapterList", 0, R.id.chapter_linear_layout);
        driver.tap("android:button2");

        assertEquals(View.VISIBLE, driver.find("music_layout").getVisibility());
        assertEquals("Bhagavad Gita 1.2", ((TextView) driver.find("music_title")).getText().toString());
        assertEquals(View.VISIBLE, driver.find("music_previous").getVisibility());
        driver.tap("music_status_icon");
        // Play and previous each start the player service with the actions "PLAY" and "PREVIOUS",
        // which getNextStartedService returns in order.
        assertEquals("PLAY", shadowOf(driver.app).getNextStartedService().getAction());
        driver.tap("music_previous");
        assertEquals("PREVIOUS", shadowOf(driver.app).getNextStartedService().getAction());

        // Tapping the bar's text area opens the shlok player for the current shlok and chapter.
        driver.find("music_data_layout").performClick();
        Intent player = shadowOf(driver.top()).getNextStartedActivity();
        assertEquals(AdhyayPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("k0000000-0000-4000-8000-000000000002", player.getStringExtra("shlokId"));
        assertEquals(CHAPTER, player.getStringExtra("chapterId"));

        // Cancel hides the bar and leaves PlayerService.mediaPlayer null.
        driver.tap("music_cancel_icon");
        assertEquals(View.GONE, driver.find("music_layout").getVisibility());
        assertNull(PlayerService.mediaPlayer);
    }
}

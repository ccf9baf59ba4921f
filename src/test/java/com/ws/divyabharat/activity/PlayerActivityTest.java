/*
 * Tests the player screen end to end under Robolectric against a stub server. Each test reaches
 * the player through the app's own screens, then asserts on views and on PlayerService's static
 * media player. Static state outlives a test: the PlayerService statics,
 * AudioStore.currentPlaylist, the AppUtils repeat fields and this class's own `service`, so
 * reset() clears them before each test. settle() stands in for Android's service delivery, and
 * every acting helper (tap, play, playRow) calls it afterwards so that assertions see what the
 * service did. download and openPlaylist write database rows directly so playlist paths run
 * without a download. StoryActivityTest reuses these static helpers.
 */
package com.ws.divyabharat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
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

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import app.database.DatabaseHelper;
import app.model.AudioExternalField;
import app.model.AudioItem;
import app.model.StoryListItem;
import app.util.AppUtils;
import app.util.PrefsManager;
import media.common.AudioStore;
import stubserver.StubServer;

/** The player screen as a user reaches it: from a music row (streamed) and from a playlist. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * Length the media info provider in reset() gives every track: 60000 ms shows as "01:00", and
     * play(driver, SONG_MS + 500) runs a track past its end.
     */
    static final int SONG_MS = 60000;
    /**
     * Track id prefix: download appends a two-digit number, so A + "01" is the full id that the
     * share test expects the server's first track to carry.
     */
    static final String A = "a0000000-0000-4000-8000-0000000000";

    StubServer server;
    AppDriver driver;
    /**
     * Static so that settle(), which is static and also called from StoryActivityTest, always sees
     * the one instance; null means no service is running.
     */
    static PlayerService service;
    /**
     * Static because the static download() builds cover image URLs from it; StoryActivityTest
     * assigns it from its own server.
     */
    static String base;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The server must be started before base is read, and base must be set before any
        // download() call uses it.
        base = server.baseUrl();
        reset();
        driver = new AppDriver(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What outlives one test: the player statics and the shared player state. */
    static void reset() {
        // Each line here undoes a static left by an earlier test in the same JVM; without this, a
        // playing media player or an old playlist would leak into the next test.
        PlayerService.mediaPlayer = null;
        PlayerService.isMuted = false;
        AudioStore.currentPlaylist = null;
        service = null;
        AppUtils.resetPlayerState(org.robolectric.RuntimeEnvironment.getApplication());
        AppUtils.repeatCount = 1;
        AppUtils.isOpenedFromLink = false;
        // Every track plays for a minute.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
    }

    /** Settles the app, handing the commands it sends to the one running PlayerService as Android does. */
    static void settle(AppDriver driver) throws Exception {
        long t0 = System.currentTimeMillis();
        driver.settle();
        Intent intent;
        // The loop runs until no start intent is left, because a command handled by the service
        // can make the app queue another one during driver.settle().
        while ((intent = shadowOf(driver.app).getNextStartedService()) != null) {
            // The first intent creates the service, and the later ones reuse it, as Android keeps
            // one instance per service. It is also registered as running with ActivityManager so
            // that app code checking the running services finds it.
            if (service == null) {
                service = Robolectric.buildService(PlayerService.class).create().get();
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(driver.app, PlayerService.class);
                shadowOf((ActivityManager) driver.app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
            }
            // Start flags 0 and startId 1 for every command; the id is not counted up here.
            service.onStartCommand(intent, 0, 1);
            driver.settle();
        }
        // One recorded stop is enough to destroy the instance; if nothing is running, the stop is
        // ignored. Emptying the running-services list lets the app see the service gone.
        if (shadowOf(driver.app).getNextStoppedService() != null && service != null) {
            service.onDestroy();
            service = null;
            shadowOf((ActivityManager) driver.app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.emptyList());
        }
    }

    static void tap(AppDriver driver, String id) throws Exception {
        driver.tap(id);
        settle(driver);
    }

    static void play(AppDriver driver, long ms) throws Exception {
        // Advancing the main looper clock moves the shadow media player forward and fires its
        // completion callbacks; settle() then delivers any commands those callbacks sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle(driver);
    }

    static String text(AppDriver driver, String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    static boolean shown(AppDriver driver, String id) {
        return driver.find(id).getVisibility() == View.VISIBLE;
    }

    /** A downloaded track as the download job leaves it: the file in the download folder and its rows. */
    static void download(AppDriver driver, String n, String name, String singer, String... stories) throws Exception {
        // Downloads live in an app-private folder named after app_name; storing its path under
        // "fileDirectory" is what lets the app find them.
        File dir = driver.app.getDir(driver.app.getString(com.ws.divyabharat.R.string.app_name), Context.MODE_PRIVATE);
        PrefsManager.getInstance(driver.app).putString2("fileDirectory", dir.getAbsolutePath());
        AudioItem audio = new AudioItem();
        audio.audioId = A + n;
        audio.audioName = name;
        audio.singerName = singer;
        audio.singerId = "s1";
        audio.audioDescription = name + ", sung by " + singer + ".";
        audio.categoryId = "c1";
        audio.filesFilename = "audio" + n + ".wav";
        audio.audioImage = base + "/media/popular.png";
        // The empty file is named name + "_fileName_" + filesFilename, so download(driver, "03",
        // "Morning Prayer", ...) creates "Morning Prayer_fileName_audio03.wav".
        File file = new File(dir, name + "_fileName_" + audio.filesFilename);
        file.createNewFile();
        audio.downloadAudioPath = file.getAbsolutePath();
        DatabaseHelper.insertAudio(audio);
        // stories holds language and text pairs, so i steps by 2; an odd count makes stories[i +
        // 1] throw. Ids come out as "t" + n + i, for example "t010" and "t012" for n "01".
        for (int i = 0; i < stories.length; i += 2) {
            StoryListItem story = new StoryListItem();
            story.storyId = "t" + n + i;
            story.storyAudioid = audio.audioId;
            story.languageName = stories[i];
            story.storyTitle = name + " (" + stories[i] + ")";
            story.storyText = stories[i + 1];
            DatabaseHelper.saveAudioStories(Collections.singletonList(story));
        }
    }

    /** A playlist of these downloaded tracks, opened as the playlists screen opens it. */
    static void openPlaylist(AppDriver driver, String... tracks) throws Exception {
        ContentValues list = new ContentValues();
        list.put("play_list_name", "Evening");
        list.put("play_list_audio_count", String.valueOf(tracks.length));
        // The row id that insert returns is used both for the track rows and for the play_list_id
        // extra; the count is stored as a string, as the screen is given it.
        int id = (int) DatabaseHelper.getDatabase().insert("play_list", null, list);
        // Rows are inserted in argument order; the playlist test passes "04" then "02" and expects
        // the player's queue in that same order.
        for (String n : tracks) {
            ContentValues row = new ContentValues();
            row.put("play_list_id", id);
            row.put("audio_id", A + n);
            DatabaseHelper.getDatabase().insert("play_list_audio", null, row);
        }
        driver.start(new Intent(driver.app, PlayListAudioActivity.class).putExtra("play_list_id", id)
                .putExtra("play_list_name", "Evening").putExtra("play_list_count", String.valueOf(tracks.length)));
    }

    /** Taps the play button of row `row` of the list `listId` on screen. */
    static void playRow(AppDriver driver, String listId, int row) throws Exception {
        RecyclerView list = (RecyclerView) driver.find(listId);
        // A RecyclerView creates no rows until it is measured and laid out: 720 px wide, up to
        // 4000 px tall. getChildAt(row) only finds rows that fit within that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        list.getChildAt(row).findViewById(com.ws.divyabharat.R.id.imgPlayMusic).performClick();
        settle(driver);
    }

    /** From the start: guest, the music list, the play button of row `row`. */
    void playRow(int row) throws Exception {
        // A guest is offered the granths first: not now.
        driver.launch().tap("btnGuest").tap("android:button2");
        playRow(driver, "rvMusicList", row);
    }

    @Test
    public void aMusicRowStreamsInThePlayerAndItsControlsDriveTheService() throws Exception {
        // Row 0 of the stub server's music list is the track asserted below; it is streamed, not
        // downloaded.
        playRow(0);
        assertTrue(driver.top() instanceof PlayerActivity);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        assertEquals("Govind Bolo", text(driver, "txtTitle"));
        assertEquals("Asha Devi", text(driver, "txtSingerName"));
        // The 60000 ms provided length is formatted as minutes and seconds.
        assertEquals("01:00", text(driver, "tvDuration"));
        assertTrue(shown(driver, "btn_pause"));
        assertTrue(shown(driver, "txtViewStory"));

        tap(driver, "btn_pause");
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        assertTrue(shown(driver, "btn_play"));
        tap(driver, "btn_play");
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        assertTrue(shown(driver, "btn_pause"));

        // Forward jumps 10 s and rewind jumps back 10 s, so the position goes 0 → 10000 → 0; the
        // 500 ms tolerance covers playback time between taps.
        tap(driver, "btn_forward");
        assertEquals(10000, PlayerService.mediaPlayer.getCurrentPosition(), 500);
        assertEquals("00:10", text(driver, "tvTime"));
        tap(driver, "btn_reward");
        assertEquals(0, PlayerService.mediaPlayer.getCurrentPosition(), 500);
        SeekBar bar = (SeekBar) driver.find("seekBar");
        // Progress 30 lands at 30000 ms, so the bar counts seconds here. Only onStopTrackingTouch
        // applies the seek, and settle() delivers the command it sends.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        settle(driver);
        assertEquals(30000, PlayerService.mediaPlayer.getCurrentPosition(), 500);

        AudioManager audio = (AudioManager) driver.app.getSystemService(Context.AUDIO_SERVICE);
        // The stream volume is first pinned to 5 so the plus and minus taps can be checked as 6
        // and then 5 again.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        int volume = 5;
        tap(driver, "ltVolumePlus");
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tap(driver, "ltVolumeMinus");
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tap(driver, "ltMuteLayout");
        // Mute and unmute set the shared media player's own volume to 0 and 1; the stream volume
        // is left alone.
        assertEquals(0f, shadowOf(PlayerService.mediaPlayer).getLeftVolume(), 0f);
        tap(driver, "ltUnMuteLayout");
        assertEquals(1f, shadowOf(PlayerService.mediaPlayer).getLeftVolume(), 0f);

        // Leaving the player does not stop playback, because the service keeps running behind the
        // dashboard.
        driver.back();
        assertTrue(driver.top() instanceof DashboardActivity);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void aPlaylistPlaysItsOwnTracksAndNextPreviousMoveThroughThem() throws Exception {
        // Three tracks are downloaded but only two go into the playlist, so the queue must hold
        // just the playlist's tracks, in its row order.
        download(driver, "02", "Shri Ram Stuti", "Ravi Kumar");
        download(driver, "03", "Morning Prayer", "John Das");
        download(driver, "04", "Vaishnav Jan", "Meera Shah");
        openPlaylist(driver, "04", "02");
        playRow(driver, "rvDownloadMusicList", 0);

        assertTrue(driver.top() instanceof PlayerActivity);
        assertEquals(2, AudioStore.currentPlaylist.songs.size());
        assertEquals("Vaishnav Jan", AudioStore.currentPlaylist.songs.get(0).title);
        assertEquals("Shri Ram Stuti", AudioStore.currentPlaylist.songs.get(1).title);
        assertEquals("Vaishnav Jan", text(driver, "txtTitle"));
        tap(driver, "btn_next");
        assertEquals("Shri Ram Stuti", text(driver, "txtTitle"));
        assertEquals("Ravi Kumar", text(driver, "txtSingerName"));
        tap(driver, "btn_prev");
        assertEquals("Vaishnav Jan", text(driver, "txtTitle"));

        // Back on the playlist, the mini player shows the track and acts on the service.
        driver.back();
        // Returning to the playlist can make the screen send service commands, so settle() runs
        // before the mini player is checked.
        settle(driver);
        assertTrue(driver.top() instanceof PlayListAudioActivity);
        assertTrue(shown(driver, "music_layout"));
        assertEquals("Vaishnav Jan", text(driver, "music_title"));
        tap(driver, "music_next");
        assertEquals("Shri Ram Stuti", text(driver, "music_title"));
        tap(driver, "music_status_icon");
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        tap(driver, "music_status_icon");
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        // Tapping the mini player's text area reopens the player on the track that is current now,
        // the one reached with music_next.
        tap(driver, "music_data_layout");
        assertTrue(driver.top() instanceof PlayerActivity);
        assertEquals("Shri Ram Stuti", text(driver, "txtTitle"));
        driver.back();
        settle(driver);
        // Cancel stops the service; settle() sees the stop and destroys it, which leaves
        // PlayerService.mediaPlayer null.
        tap(driver, "music_cancel_icon");
        assertFalse(shown(driver, "music_layout"));
        assertEquals(null, PlayerService.mediaPlayer);
    }

    @Test
    public void theRepeatPanelMakesTheServiceReplayTheTrack() throws Exception {
        playRow(0);
        tap(driver, "repeat_music");
        assertTrue(shown(driver, "select_repete_option_layout"));
        // The preset choice sets AppUtils.repeatCount directly.
        tap(driver, "repeat_3");
        assertEquals(3, AppUtils.repeatCount);

        // A custom count: an empty one is refused, a number is taken.
        tap(driver, "repeat_custom");
        tap(driver, "ok_button");
        assertEquals("Please enter number", ShadowToast.getTextOfLatestToast());
        // After the refusal the dialog stays open, so a number can still be typed into the same
        // dialog.
        assertNotNull(AppDriver.shownDialog());
        driver.type("edtCountMusic", "2");
        tap(driver, "ok_button");
        assertEquals(2, AppUtils.repeatCount);

        // With a count of 2, the first pass plus 500 ms finds the track playing again; after the
        // second pass it has stopped and the play button shows.
        play(driver, SONG_MS + 500);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        assertTrue(shown(driver, "btn_pause"));
        play(driver, SONG_MS + 500);
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        assertTrue(shown(driver, "btn_play"));
    }

    @Test
    public void shareMakesALinkCarryingTheTrackForTheSplashToOpen() throws Exception {
        playRow(0);
        tap(driver, "imgShare");
        // The chooser is the last intent started. Its wrapped send intent carries text whose last
        // line is the link.
        Intent chooser = driver.started.get(driver.started.size() - 1);
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        Uri link = Uri.parse(text.substring(text.lastIndexOf('\n') + 1));
        assertEquals("audio", link.getQueryParameter("$canonical_identifier"));
        assertEquals("divyabharat", link.getQueryParameter("$android_deeplink_path"));
        // $og_description carries the track as JSON, which Gson reads back into
        // AudioExternalField.
        AudioExternalField field = new Gson().fromJson(link.getQueryParameter("$og_description"), AudioExternalField.class);
        assertEquals(A + "01", field.audioId);
        assertEquals("Govind Bolo", field.audioName);
        assertEquals(server.baseUrl() + "/media/audio01.wav", field.audioFilePath);
        assertEquals(AppUtils.musicPlayerKey, field.audioPlayerType);
        assertEquals("Asha Devi", field.singerName);
    }

    @Test
    public void theStoryLinkShowsOnlyForATrackTheServerHasAStoryFor() throws Exception {
        // Row 2 of the stub server's list is a track with no story on the server.
        playRow(2);
        assertEquals("Morning Prayer", text(driver, "txtTitle"));
        assertFalse(shown(driver, "txtViewStory"));
    }
}

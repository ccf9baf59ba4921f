/*
 * Tests PlayerService on its own, without screens. Each test fills AudioStore.currentPlaylist with
 * three songs and calls the static command methods; these queue start intents, and deliver() hands
 * them to one service instance before running the looper. Assertions read the service's
 * broadcasts, its foreground notification and the static media player. tearDown releases the
 * player and clears the statics so the next test starts without one.
 */
package com.ws.divyabharat.mediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import app.song.Song;
import app.song.SongCollection;
import app.util.AppUtils;

import media.common.AudioStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives PlayerService the way the screens do: the static commands queue intents, which are handed
 * to one service instance; the shadow player plays three 10 s songs.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    /**
     * Each song lasts 10 s, so run(SONG_MS + 100) carries playback 100 ms past one song's end.
     */
    static final int SONG_MS = 10000;

    Application app;
    PlayerService service;
    /**
     * Counts up once per delivered intent, as Android numbers successive start commands.
     */
    int startId = 1;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SongCollection queue = new SongCollection();
        queue.name = "Bhajans";
        for (int i = 1; i <= 3; i++) {
            queue.songs.add(song(i));
        }
        // The queue must be in AudioStore before any command is delivered, because commands refer
        // to it by name and index.
        AudioStore.currentPlaylist = queue;
        service = Robolectric.buildService(PlayerService.class).create().get();
    }

    @After
    public void tearDown() {
        if (PlayerService.mediaPlayer != null) {
            PlayerService.mediaPlayer.release();
        }
        PlayerService.mediaPlayer = null;
        PlayerService.isMuted = false;
        AudioStore.currentPlaylist = null;
        AppUtils.repeatCount = 1;
    }

    static Song song(int n) {
        Song song = new Song();
        song.audioId = "a" + n;
        song.title = "Song " + n;
        song.artist = "Singer " + n;
        song.url = "http://127.0.0.1/audio/" + n + ".mp3";
        song.imageUrl = "http://127.0.0.1/img/" + n + ".jpg";
        song.categoryId = "c1";
        song.subCategoryId = "s1";
        song.audioDescription = "About song " + n;
        // Registers the song's length under its URL, so the shadow player can prepare that URL and
        // report 10000 ms as its duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.url), new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        return song;
    }

    /** Hands every intent the commands started to the service, then lets the looper run. */
    void deliver() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, startId++);
        }
        // idle() runs what the commands posted without moving the clock, so playback position does
        // not advance here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        // The broadcast history builds up over a whole test, so every count taken from it is
        // cumulative from setUp on.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    Intent lastGuiUpdate() {
        List<Intent> updates = broadcasts("GUI_UPDATE_ACTION");
        // Throws if no GUI update was sent yet; the latest one reflects the current song.
        return updates.get(updates.size() - 1);
    }

    void startAt(int index) {
        // Selecting the playlist and starting play are two queued intents, delivered in this order
        // by deliver().
        PlayerService.playPlaylist(app, "Bhajans", index);
        PlayerService.play(app);
        deliver();
    }

    @Test
    public void playsTheSelectedSongThenTheRestOfTheQueue() {
        startAt(1);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        // Index 1 is the second song, so the update names Song 2 with its artist and id, and
        // reports SONG_NUM_EXTRA as the index 1.
        assertEquals(1, broadcasts("PLAY_ACTION").size());
        Intent update = lastGuiUpdate();
        assertEquals("Song 2", update.getStringExtra("TITLE_EXTRA"));
        assertEquals("Singer 2", update.getStringExtra("ARTIST_EXTRA"));
        assertEquals("a2", update.getStringExtra("PLAYLIST_AUDIO_ID"));
        assertEquals(1, update.getIntExtra("SONG_NUM_EXTRA", -1));
        assertEquals(SONG_MS, update.getIntExtra("TOTAL_TIME_VALUE_EXTRA", 0));
        assertFalse(broadcasts("update_mini_player").isEmpty());

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Song 2", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // Four notification actions; index 3 is the close action used in the last test.
        assertEquals(4, notification.actions.length);

        // After one song's length, Song 3 plays with no completion yet; after another, the queue
        // has ended, so exactly one COMPLETE_ACTION is sent and playback stops.
        run(SONG_MS + 100);
        assertEquals("Song 3", lastGuiUpdate().getStringExtra("TITLE_EXTRA"));
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        assertTrue(broadcasts("COMPLETE_ACTION").isEmpty());

        run(SONG_MS + 100);
        assertEquals(1, broadcasts("COMPLETE_ACTION").size());
        assertFalse(PlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void repeatModeTwoPlaysTheSongTwiceBeforeMovingOn() {
        // With a count of 2, Song 1 is still current after its first 10.1 s and only gives way to
        // Song 2 after its second pass.
        AppUtils.repeatCount = 2;
        startAt(0);
        run(SONG_MS + 100);
        assertEquals("Song 1", lastGuiUpdate().getStringExtra("TITLE_EXTRA"));
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        run(SONG_MS + 100);
        assertEquals("Song 2", lastGuiUpdate().getStringExtra("TITLE_EXTRA"));
    }

    @Test
    public void pauseThenPlayResumesAtTheSamePosition() {
        startAt(0);
        run(3000);
        PlayerService.pause(app);
        deliver();
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        assertEquals(1, broadcasts("PAUSE_ACTION").size());
        int pausedAt = PlayerService.mediaPlayer.getCurrentPosition();
        // The clock is exact under Robolectric, so 3 s of play reads exactly 3000 ms.
        assertEquals(3000, pausedAt);

        // Five more seconds while paused do not move the position, so resuming reports the same
        // 3000 ms.
        run(5000);
        PlayerService.play(app);
        deliver();
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        assertEquals(pausedAt, lastGuiUpdate().getIntExtra("ACTUAL_TIME_VALUE_EXTRA", -1));
        assertEquals("Song 1", lastGuiUpdate().getStringExtra("TITLE_EXTRA"));
    }

    @Test
    public void addAndRemoveChangeTheStoredQueue() {
        startAt(0);
        // Taken as a baseline, because starting playback already sent mini-player updates.
        int updates = broadcasts("update_mini_player").size();

        // song(4) also registers media info for its URL; the queue grows to four, with a4 appended
        // last, and one more mini-player update is sent.
        PlayerService.addSong(app, song(4));
        deliver();
        assertEquals(4, AudioStore.currentPlaylist.songs.size());
        assertEquals("a4", AudioStore.currentPlaylist.songs.get(3).audioId);
        assertEquals(updates + 1, broadcasts("update_mini_player").size());

        // Removing a2, the second entry, shifts a3 down to index 1, and the current song, Song 1,
        // is left alone.
        PlayerService.removeAudio(app, "a2");
        deliver();
        assertEquals(3, AudioStore.currentPlaylist.songs.size());
        assertEquals("a3", AudioStore.currentPlaylist.songs.get(1).audioId);
        assertEquals(updates + 2, broadcasts("update_mini_player").size());
        assertEquals("Song 1", lastGuiUpdate().getStringExtra("TITLE_EXTRA"));
    }

    @Test
    public void closingFromTheNotificationSendsDeleteAction() throws Exception {
        startAt(0);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The intent is taken out of the close action's PendingIntent and handed to the service
        // directly, since it was never queued as a started service. The service then broadcasts
        // DELETE_ACTION, clears the player and stops itself.
        Intent close = shadowOf(notification.actions[3].actionIntent).getSavedIntent();
        service.onStartCommand(close, 0, startId++);

        assertEquals(1, broadcasts("DELETE_ACTION").size());
        assertNull(PlayerService.mediaPlayer);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}

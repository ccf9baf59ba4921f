/*
 * Drives the playlist screens end to end through the app's UI on top of a local StubServer. Each
 * test starts from a guest launch with the player and queue statics cleared, so nothing a previous
 * test played or queued leaks in. Tracks are downloaded and reach playlists through helpers shared
 * with DownloadedMusicFragmentTest, and what the app stored is checked through DatabaseHelper. The
 * tests then follow a playlist from its row into PlayListAudioActivity and on to PlayerActivity,
 * or follow the player's broadcasts on an empty playlist screen.
 */
package app.fenronor.ui;

import static app.fenronor.ui.DownloadedMusicFragmentTest.download;
import static app.fenronor.ui.DownloadedMusicFragmentTest.drawer;
import static app.fenronor.ui.DownloadedMusicFragmentTest.menu;
import static app.fenronor.ui.DownloadedMusicFragmentTest.row;
import static app.fenronor.ui.DownloadedMusicFragmentTest.shown;
import static app.fenronor.ui.DownloadedMusicFragmentTest.text;
import static com.ws.divyabharat.activity.DashboardActivityTest.openDrawerEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.PlayListAudioActivity;
import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.database.DatabaseHelper;
import app.util.AppUtils;
import media.common.AudioStore;
import stubserver.StubServer;

/** Playlists from the drawer: create, rename, delete, open and play; adding a downloaded track from its row menu. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistFragmentTest {
    StubServer server;
    AppDriver driver;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        // These statics outlive a single test, so each one is reset here. Otherwise a track, queue
        // type or played flag left by an earlier test could change what the screens show.
        PlayerService.mediaPlayer = null;
        AudioStore.currentPlaylist = null;
        AppUtils.currentAudioId = "";
        AppUtils.playedFlags.clear();
        AppUtils.isMusicPlayList = false;
        AppUtils.isCompleted = false;
        AppUtils.currentQueueType = "";
        // The tap on android:button2 is the standard id of an AlertDialog's negative button, so it
        // dismisses the dialog the guest login leaves on screen before any test begins.
        driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2");
    }

    @After
    public void stop() {
        // Stopping the server after each test frees it, so the next test's start() gets a fresh
        // one.
        server.stop();
    }

    /** The drawer's "Playlist" entry (menu code 3). */
    void openPlaylists() throws Exception {
        openDrawerEntry(driver, 3);
        assertTrue(shown(driver) instanceof PlaylistFragment);
        assertEquals("Playlist", shownText("txtTitle"));
    }

    String shownText(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void createRenameAndDeleteAPlaylist() throws Exception {
        openPlaylists();
        // With an empty database the "no playlist" view is shown instead of a list.
        assertEquals(View.VISIBLE, driver.find("no_play_list").getVisibility());

        // With no name typed, done_button only sets an error on the field. The dialog stays open,
        // which is why the next type() can reach play_list_name.
        driver.tap("create_play_list").tap("done_button");
        assertEquals("Name is require!", ((TextView) driver.find("play_list_name")).getError().toString());
        driver.type("play_list_name", "Morning").tap("done_button");
        assertNull(AppDriver.shownDialog());
        assertEquals("Morning", shownText("play_list_name"));
        // A new playlist has no tracks, so its count uses the singular form "0 song".
        assertEquals("0 song", shownText("play_list_count"));

        // A second playlist with the same name is refused with a toast. The dialog stays open and
        // is closed with cancel_playlist, and the database still holds one playlist.
        driver.tap("create_play_list").type("play_list_name", "Morning").tap("done_button");
        assertEquals("Playlist already created. Please create playlist with different name.", ShadowToast.getTextOfLatestToast());
        driver.tap("cancel_playlist");
        assertEquals(1, DatabaseHelper.getAllPlayLists().size());

        // an empty playlist does not open
        driver.tap("play_list_linear_layout");
        // A playlist with no tracks does not start PlayListAudioActivity, so the dashboard stays
        // on top. cancel_btn then closes what the tap brought up.
        assertTrue(driver.top() instanceof com.ws.divyabharat.activity.DashboardActivity);
        driver.tap("cancel_btn");

        // the row's swipe buttons
        driver.tap("rename");
        // The rename dialog opens prefilled with the current name, and the count is unchanged by
        // the rename.
        assertEquals("Morning", shownText("play_list_name"));
        driver.type("play_list_name", "Evening").tap("rename_button");
        assertEquals("Evening", shownText("play_list_name"));
        assertEquals("0 song", shownText("play_list_count"));

        driver.tap("delete");
        // Delete asks first and quotes the name. Cancel keeps the playlist, and only
        // remove_playlist deletes it, which brings the empty view back.
        assertEquals("Do you want to remove \"Evening\" playlist?", shownText("delete_message"));
        driver.tap("cancel_playlist");
        assertEquals(1, DatabaseHelper.getAllPlayLists().size());
        driver.tap("delete").tap("remove_playlist");
        assertEquals(0, DatabaseHelper.getAllPlayLists().size());
        assertEquals(View.VISIBLE, driver.find("no_play_list").getVisibility());
    }

    @Test
    public void addDownloadsToAPlaylistThenOpenAndPlayIt() throws Exception {
        // Two tracks, a1 and a2, are downloaded so that the playlist can hold more than one track
        // in a known order.
        download(driver.app, server, "a1", "Govind Bolo", "Asha Devi");
        download(driver.app, server, "a2", "Ram Naam", "John Das");
        drawer(driver, 1);
        DownloadedMusicFragment downloads = (DownloadedMusicFragment) shown(driver);

        // no playlist yet: the dialog makes one with the track in it
        menu(driver, downloads, 0, 2);
        assertEquals("Create Playlist.", shownText("text1"));
        driver.tap("create_play_list1").type("play_list_name", "Morning").tap("done_button");
        assertEquals("Songs added to playlist.", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.shownDialog());

        // The first pass adds the second track to Morning. The second pass offers that same track
        // again and is refused, so a track is stored at most once per playlist.
        for (String said : new String[]{"Songs added to playlist.", "Songs already in playlist."}) {
            menu(driver, downloads, 1, 2);
            // Once a playlist exists, the menu shows a picker list of playlists (rvPlayList1)
            // instead of the create prompt seen above.
            View morning = row((RecyclerView) driver.find("rvPlayList1"), 0);
            assertEquals("Morning", text(morning, R.id.play_list_name));
            morning.findViewById(R.id.play_list_linear_layout).performClick();
            driver.settle();
            assertEquals(said, ShadowToast.getTextOfLatestToast());
        }
        driver.back();

        openPlaylists();
        // Two songs in plural form: a1 from the create dialog and a2 from the first loop pass. The
        // refused duplicate is not counted.
        assertEquals("2 songs", shownText("play_list_count"));
        driver.tap("play_list_linear_layout");
        assertTrue(driver.top() instanceof PlayListAudioActivity);
        RecyclerView tracks = (RecyclerView) driver.find("rvDownloadMusicList");
        // Tracks are listed in the order they were added.
        assertEquals("Govind Bolo", text(row(tracks, 0), R.id.txtTitle));
        assertEquals("Ram Naam", text(row(tracks, 1), R.id.txtTitle));

        // Tapping play on the second row still loads the whole playlist, in order, as the player's
        // queue, with queue type PLAY_LIST.
        row(tracks, 1).findViewById(R.id.imgPlayMusic).performClick();
        driver.settle();
        assertTrue(driver.top() instanceof PlayerActivity);
        assertEquals("PLAY_LIST", AppUtils.currentQueueType);
        assertEquals("a1", AudioStore.currentPlaylist.songs.get(0).audioId);
        assertEquals("a2", AudioStore.currentPlaylist.songs.get(1).audioId);
    }

    @Test
    public void aPlaylistWithNoTracksFollowsThePlayer() throws Exception {
        openPlaylists();
        driver.tap("create_play_list").type("play_list_name", "Morning").tap("done_button");
        // A fresh MediaPlayer and an empty audio path make the screen see a player present whose
        // track has no local file.
        PlayerService.mediaPlayer = new MediaPlayer();
        AppUtils.currentAudioPath = "";
        // The activity is started directly with its extras, because an empty playlist does not
        // open from its row.
        driver.start(new Intent(driver.app, PlayListAudioActivity.class).putExtra("play_list_id", DatabaseHelper.getAllPlayLists().get(0).playListId)
                .putExtra("play_list_name", "Morning").putExtra("play_list_count", "0"));
        assertEquals(View.VISIBLE, driver.find("no_download_music").getVisibility());
        assertEquals(View.VISIBLE, driver.find("music_layout").getVisibility());

        // Each player broadcast is sent to a screen that has no tracks, and the screen must handle
        // every one of them in turn.
        for (String action : new String[]{"PLAY_ACTION", "PAUSE_ACTION", "COMPLETE_ACTION"}) {
            driver.app.sendBroadcast(new Intent(action));
            driver.settle();
        }
        // The connection drops while the track playing has no file here.
        ((PlayListAudioActivity) driver.top()).onConnectivityChanged(false);
        assertEquals(View.GONE, driver.find("music_layout").getVisibility());
    }

    @Test
    public void permissionsDeniedForGoodAreNotAskedAgainFromThePlaylist() throws Exception {
        download(driver.app, server, "a1", "Govind Bolo", "Asha Devi");
        drawer(driver, 1);
        menu(driver, (DownloadedMusicFragment) shown(driver), 0, 2);
        driver.tap("create_play_list1").type("play_list_name", "Morning").tap("done_button");
        openPlaylists();
        driver.tap("play_list_linear_layout");
        PlayListAudioActivity screen = (PlayListAudioActivity) driver.top();
        // The permissions the screen asks for are denied before play is tapped.
        shadowOf(driver.app).denyPermissions(screen.permissionRequired);

        row((RecyclerView) driver.find("rvDownloadMusicList"), 0).findViewById(R.id.imgPlayMusic).performClick();
        driver.settle();
        // Tapping play makes the screen request them with code 126, and the refusal keeps the
        // playlist screen on top.
        assertEquals(126, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertFalse(driver.refuseLastRequest(screen));
        assertTrue(driver.top() instanceof PlayListAudioActivity);
    }
}

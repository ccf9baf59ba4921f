/*
 * Tests how the app reacts to CONNECTIVITY_ACTION broadcasts by switching Robolectric's active
 * network between the one the device started with and null, then settling the driver before each
 * assertion. Each test first launches the app and taps btnGuest and then android:button2, the
 * dialog's negative button. The listener and flags in ConnectivityReceiver and AppUtils, and the
 * player and path in PlayerService and AppUtils, are static and outlive a test, so setUp and
 * tearDown reset them.
 */
package com.ws.divyabharat.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.activity.FenronorChapterListActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import stubserver.StubServer;

/** Going offline and back: the screen in front hides a streamed mini player, the music list reloads. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {
    private StubServer server;
    private AppDriver driver;
    /**
     * The device's original NetworkInfo, saved on the first call to network so that a later
     * network(true) can restore it after it was set to null.
     */
    private NetworkInfo connected;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ConnectivityReceiver.listener = null;
        // These AppUtils flags are static, so every test starts with both false rather than with
        // whatever the previous test left.
        AppUtils.connectionRefreshOn = false;
        AppUtils.isAudioLoaded = false;
        driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2");
    }

    @After
    public void tearDown() {
        // The first test sets both by hand, and both are static.
        PlayerService.mediaPlayer = null;
        AppUtils.currentAudioPath = "";
        server.stop();
    }

    private void network(boolean on) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured only once: after network(false) the active info is null, so reading it again
        // would lose the connected state.
        if (connected == null) {
            connected = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? connected : null);
        // Sent after the shadow changes, so receivers that handle it read the new active network.
        driver.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        driver.settle();
    }

    @Test
    public void offlineHidesTheMiniPlayerOnlyForStreamedAudio() throws Exception {
        // A downloaded audio is playing when the chapter list opens.
        File local = new File(driver.app.getFilesDir(), "shlok.mp3");
        // An empty file is enough, because this case depends only on the audio path being a local
        // file.
        local.createNewFile();
        AppUtils.currentAudioPath = local.getPath();
        // A bare, unprepared MediaPlayer is set; with the local path above, the mini player is
        // visible when the chapter list opens, as asserted below.
        PlayerService.mediaPlayer = new MediaPlayer();
        driver.tap("txtDivyaFenronor").tap("fenronor_card_view");
        assertEquals(FenronorChapterListActivity.class, driver.top().getClass());
        View mini = driver.find("music_layout");
        assertEquals(View.VISIBLE, mini.getVisibility());

        network(false);
        // Offline with a local file keeps both the mini player and the player object.
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertNotNull(PlayerService.mediaPlayer);

        // A streamed one cannot go on offline: the mini player goes and the player state is reset.
        network(true);
        // A path under the stub server's base URL is treated as streamed; the network came back
        // first, so the next call is a fresh move to offline.
        AppUtils.currentAudioPath = server.baseUrl() + "/media/stream.mp3";
        network(false);
        assertEquals(View.GONE, mini.getVisibility());
        assertNull(PlayerService.mediaPlayer);
    }

    @Test
    public void theDashboardPassesTheStateOnAndTheMusicListReloads() throws Exception {
        final List<Boolean> seen = new ArrayList<>();
        driver.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default of true means a broadcast without the extra would be recorded as
                // connected.
                seen.add(intent.getBooleanExtra("CONNECTION_STATUS", true));
            }
        }, new IntentFilter("UPDATE_DATA"));
        RecyclerView music = (RecyclerView) driver.find("rvMusicList");
        // Four items come from the stub server's music list before any network change.
        assertEquals(4, music.getAdapter().getItemCount());

        // A device tells the state once when the dashboard registers; then the network goes.
        network(true);
        network(false);
        // One UPDATE_DATA broadcast is expected for each of the two CONNECTIVITY_ACTION broadcasts
        // sent above, and the later one reports false.
        assertEquals(2, seen.size());
        assertFalse(seen.get(1));
        // Looked up again after going offline; the reloaded list still shows the same four items.
        assertEquals(4, ((RecyclerView) driver.find("rvMusicList")).getAdapter().getItemCount());
    }
}

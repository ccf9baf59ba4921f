/*
 * Opens the downloaded-music screen from the drawer and checks it end to end. The screen lists
 * tracks stored as finished downloads, and a tap on a row starts PlayerActivity and sends the
 * player service a PLAY_PLAYLIST command. The row menu opens the story or deletes a track, the
 * empty view shows when nothing is stored, and a swipe fades a row without removing it. Further
 * tests cover image scaling, recreation and a denied storage permission. Its static helpers
 * (download, drawer, shown, row, menu, text) are shared with other screen tests.
 */
package app.fenronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.activity.StoryActivity;
import com.ws.divyabharat.fragment.NavigationDrawerFragment;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.database.DatabaseHelper;
import app.imageloader.ImageLoader;
import app.model.AudioItem;
import app.model.StoryListItem;
import app.util.AppUtils;
import app.util.PrefsManager;
import app.util.SwipeItemCallback;
import media.common.AudioStore;
import stubserver.StubServer;

/** Downloaded music from the drawer: the stored tracks, a tap plays them, the row menu, a swipe. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedMusicFragmentTest {
    StubServer server;
    AppDriver driver;

    @Before
    public void start() throws Exception {
        // The player and queue state lives in static fields. Each one is reset before the app is
        // launched so that a track or queue type left by an earlier test cannot leak into this
        // one.
        server = StubServer.start();
        PlayerService.mediaPlayer = null;
        AudioStore.currentPlaylist = null;
        AppUtils.currentAudioId = "";
        AppUtils.playedFlags.clear();
        AppUtils.isMusicPlayList = false;
        AppUtils.currentQueueType = "";
        driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A finished download as the download job leaves it: the file in the app's folder, its row, its story. */
    static File download(Context ctx, StubServer server, String id, String name, String singer) throws Exception {
        // The file goes into the app-private folder named after the app, and that path is stored
        // under "fileDirectory" in the preferences.
        File dir = ctx.getDir(ctx.getString(R.string.app_name), Context.MODE_PRIVATE);
        PrefsManager.getInstance(ctx).putString2("fileDirectory", dir.getAbsolutePath());
        AudioItem audio = new AudioItem();
        audio.audioId = id;
        audio.audioName = name;
        audio.singerName = singer;
        audio.audioDescription = name + ", sung by " + singer + ".";
        audio.filesFilename = id + ".wav";
        audio.audioImage = server.baseUrl() + "/media/popular.png";
        // The file is named from the track name, "_fileName_" and the file name. For example,
        // "Govind Bolo" with a1 gives "Govind Bolo_fileName_a1.wav".
        File file = new File(dir, name + "_fileName_" + audio.filesFilename);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 64 zero bytes are enough for the file to exist.
            out.write(new byte[64]);
        }
        audio.downloadAudioPath = file.getAbsolutePath();
        DatabaseHelper.insertAudio(audio);
        StoryListItem story = new StoryListItem();
        story.storyId = "story-" + id;
        story.languageName = "Hindi";
        story.storyAudioid = id;
        story.storyTitle = "About " + name;
        story.storyText = "The story of " + name + ".";
        DatabaseHelper.saveAudioStories(Collections.singletonList(story));
        return file;
    }

    /** Taps a drawer entry (its position in the drawer list). */
    static void drawer(AppDriver driver, int position) throws Exception {
        // Only the NavigationDrawerFragment among the activity's fragments has its list clicked.
        // The row id is looked up for the position, as a real tap would supply it.
        for (Fragment f : ((FragmentActivity) driver.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof NavigationDrawerFragment) {
                ExpandableListView list = ((NavigationDrawerFragment) f).expandableListView;
                list.performItemClick(null, position, list.getItemIdAtPosition(position));
            }
        }
        driver.settle();
    }

    static Fragment shown(AppDriver driver) {
        // The fragment now placed in R.id.frameLayout, the container the drawer screens are shown
        // in.
        return ((FragmentActivity) driver.top()).getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView creates no row views until it is measured and laid out. The list is given
        // a 720-pixel width and up to 1280 pixels of height, so the rows at the top exist before
        // findViewHolderForAdapterPosition is called.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the row's menu and taps its item ("Delete", "Story", "Add to playlist"). */
    static void menu(AppDriver driver, DownloadedMusicFragment fragment, int position, int item) throws Exception {
        // Tapping the row's menu icon builds the adapter's popup. Its action layout holds one
        // child per menu item in order, and the tap goes to that child's inner item layout.
        row(fragment.recyclerView, position).findViewById(R.id.menu_item).performClick();
        ViewGroup items = fragment.adapter.popupBuilder.view.findViewById(R.id.action_linear_layout);
        items.getChildAt(item).findViewById(R.id.item_linear_layout).performClick();
        driver.settle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheDownloadsAndATapPlaysThemFromThatRow() throws Exception {
        // Two downloads are stored before the screen opens, so the list shows a1 at row 0 and a2
        // at row 1.
        download(driver.app, server, "a1", "Govind Bolo", "Asha Devi");
        download(driver.app, server, "a2", "Ram Naam", "John Das");
        drawer(driver, 1);
        DownloadedMusicFragment fragment = (DownloadedMusicFragment) shown(driver);
        assertEquals("Downloaded music", ((TextView) driver.find("txtTitle")).getText().toString());
        View second = row(fragment.recyclerView, 1);
        assertEquals("Ram Naam", text(second, R.id.txtTitle));
        assertEquals("John Das", text(second, R.id.txtSinger));
        assertEquals(-1, shadowOf(((android.widget.ImageView) second.findViewById(R.id.imgMusic)).getDrawable()).getCreatedFromResId());

        // Tapping row 1 must load both downloads as the current queue with type DOWNLOAD_LIST.
        second.findViewById(R.id.main_music_layout).performClick();
        driver.settle();
        assertTrue(driver.top() instanceof PlayerActivity);
        assertEquals("DOWNLOAD_LIST", AppUtils.currentQueueType);
        assertEquals(2, AudioStore.currentPlaylist.songs.size());
        Intent command = shadowOf(driver.app).getNextStartedService();
        // Other service starts may come first, so commands are taken in order until the
        // PLAY_PLAYLIST one. Its INDEX must point at a2, the tapped row.
        while (!"PLAY_PLAYLIST".equals(command.getAction())) {
            command = shadowOf(driver.app).getNextStartedService();
        }
        assertEquals("a2", AudioStore.currentPlaylist.songs.get(command.getIntExtra("INDEX", -1)).audioId);
    }

    @Test
    public void noDownloadsShowsTheEmptyView() throws Exception {
        drawer(driver, 1);
        // With no stored downloads, the empty view is shown and the list is hidden.
        assertEquals(View.VISIBLE, driver.find("no_download_music").getVisibility());
        assertEquals(View.GONE, driver.find("rvDownloadMusicList").getVisibility());
    }

    @Test
    public void rowMenuOpensTheStoryAndDeletesFileRowsAndPlaylistEntries() throws Exception {
        File first = download(driver.app, server, "a1", "Govind Bolo", "Asha Devi");
        download(driver.app, server, "a2", "Ram Naam", "John Das");
        // A playlist with a stored count of "2" holds both tracks, so the delete below can be
        // checked against the playlist entry and its count.
        ContentValues list = new ContentValues();
        list.put("play_list_name", "Morning");
        list.put("play_list_audio_count", "2");
        long id = DatabaseHelper.getDatabase().insert("play_list", null, list);
        for (String audio : new String[]{"a1", "a2"}) {
            ContentValues entry = new ContentValues();
            entry.put("play_list_id", id);
            entry.put("audio_id", audio);
            DatabaseHelper.getDatabase().insert("play_list_audio", null, entry);
        }
        drawer(driver, 1);
        DownloadedMusicFragment fragment = (DownloadedMusicFragment) shown(driver);

        // Menu item 1 is Story. It must open StoryActivity for a1 with the track's file path.
        menu(driver, fragment, 0, 1);
        assertTrue(driver.top() instanceof StoryActivity);
        assertEquals("a1", driver.top().getIntent().getStringExtra("audioId"));
        assertEquals(first.getAbsolutePath(), driver.top().getIntent().getStringExtra("audioFilePath"));
        driver.back();

        fragment = (DownloadedMusicFragment) shown(driver);
        // The fragment is fetched again after returning from the story screen. Menu item 0 is
        // Delete.
        menu(driver, fragment, 0, 0);
        assertEquals("File Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(first.exists());
        assertFalse(DatabaseHelper.audioExists("a1"));
        // Deleting a1 must remove its playlist entry and lower the playlist count from "2" to "1".
        // The adapter drops to one row, now a2.
        assertFalse(DatabaseHelper.audioInPlayList("a1", (int) id));
        assertEquals("1", DatabaseHelper.getPlayList((int) id).playListCount);
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("Ram Naam", text(row(fragment.recyclerView, 0), R.id.txtTitle));
    }

    @Test
    public void aSwipeFadesTheRowAndLeavesItListed() throws Exception {
        download(driver.app, server, "a1", "Govind Bolo", "Asha Devi");
        drawer(driver, 1);
        DownloadedMusicFragment fragment = (DownloadedMusicFragment) shown(driver);
        RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(0);
        row(fragment.recyclerView, 0);
        SwipeItemCallback swipe = new SwipeItemCallback(fragment.adapter);
        // A swipe of a quarter of the row width sets the row's alpha to 1 minus that fraction.
        // With the 720-pixel width from row(), dx is 180 and 1 - 180/720 gives 0.75.
        float quarter = holder.itemView.getWidth() / 4f;
        swipe.onChildDraw(new Canvas(), fragment.recyclerView, holder, quarter, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        assertEquals(0.75f, holder.itemView.getAlpha(), 0.001f);
        // After the swipe ends and clearView runs, the row must be fully opaque again, still
        // listed and still stored.
        swipe.onSwiped(holder, ItemTouchHelper.RIGHT);
        swipe.clearView(fragment.recyclerView, holder);
        driver.settle();
        assertEquals(1f, holder.itemView.getAlpha(), 0.001f);
        assertEquals(1, fragment.adapter.getItemCount());
        assertTrue(DatabaseHelper.audioExists("a1"));
    }

    @Test
    public void aRowImageAskedAtAWidthAndHeightIsScaledToThem() throws Exception {
        ImageLoader loader = new ImageLoader(driver.app);
        ImageView image = new ImageView(driver.app);
        loader.displayImage(server.baseUrl() + "/media/bhajan.png", image, 120, 60);
        // Shutting down the loader's executor and waiting lets the background load finish. Idling
        // the main looper then runs any work queued on the main thread, such as setting the
        // drawable.
        loader.executor.shutdown();
        loader.executor.awaitTermination(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Asking for 120 by 60 must give a bitmap of exactly those dimensions.
        assertEquals(120, shown.getWidth());
        assertEquals(60, shown.getHeight());
    }

    @Test
    public void theListStaysShownWhenTheScreenIsRecreated() throws Exception {
        download(driver.app, server, "a1", "Govind Bolo", "Asha Devi");
        drawer(driver, 1);
        // The activity is recreated after the screen is shown, and the fragment in the container
        // must still list a1.
        driver.top().recreate();
        driver.settle();
        DownloadedMusicFragment fragment = (DownloadedMusicFragment) shown(driver);
        assertEquals("Govind Bolo", text(row(fragment.recyclerView, 0), R.id.txtTitle));
    }

    @Test
    public void aFinalPermissionDenialOffersTheSettingsAndAsksNoMore() throws Exception {
        download(driver.app, server, "a1", "Govind Bolo", "Asha Devi");
        drawer(driver, 1);
        DownloadedMusicFragment fragment = (DownloadedMusicFragment) shown(driver);
        // Denying the fragment's permissions before a tap makes the tap ask for them. Once the
        // request is refused, refuseLastRequest is expected to return false, and the dialog shown
        // must carry the storage permission message.
        shadowOf(driver.app).denyPermissions(fragment.requiredPermissions);
        row(fragment.recyclerView, 0).findViewById(R.id.main_music_layout).performClick();
        driver.settle();
        assertFalse(driver.refuseLastRequest(driver.top()));
        assertEquals(driver.app.getString(R.string.storage_permission_message),
                ((TextView) AppDriver.shownDialog().findViewById(android.R.id.message)).getText().toString());
    }
}

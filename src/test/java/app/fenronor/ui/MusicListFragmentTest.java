/*
 * Robolectric tests for the music list on the dashboard's first tab, used as a guest against a
 * StubServer. start resets the static playback and list state kept in AppUtils, PlayerService and
 * AudioStore, then launches the app. stop releases any media player a test started and stops the
 * server. Private helpers at the end lay the window out at 720 by 1000 pixels, read visible titles
 * and chip texts, and tap a view by its exact text, settling after each tap. Some tests swap
 * ApiClient's OkHttpClient for one with an extra interceptor, to see the requests the app sends.
 */
package app.fenronor.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;
import com.ws.divyabharat.activity.DashboardActivityTest;
import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import app.database.DatabaseHelper;
import app.download.AudioDownloadTask;
import app.model.AudioItem;
import app.model.AudioLyricsStory;
import app.model.FormResult;
import app.model.AllAudioData;
import app.model.GetMusicRequest;
import app.network.ApiClient;
import app.util.AppUtils;
import media.common.AudioStore;
import okhttp3.OkHttpClient;
import okio.Buffer;
import stubserver.StubServer;

/** The music list, the dashboard's first tab, as a guest uses it against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MusicListFragmentTest {
    /**
     * Titles of the four stored popular tracks in list order. Row 0 is Govind Bolo, row 1 Shri Ram
     * Stuti and row 2 Morning Prayer, which the row-based tests rely on.
     */
    static final String POPULAR = "Govind Bolo, Shri Ram Stuti, Morning Prayer, Vaishnav Jan";
    private StubServer server;
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        // These are static fields, so each is set to a known value before the launch below reads
        // it.
        MusicListFragment.useDefaultCategory = true;
        AppUtils.playedFlags.clear();
        AppUtils.highlightedAudioIds.clear();
        AppUtils.isAudioLoaded = false;
        AppUtils.connectionRefreshOn = false;
        PlayerService.mediaPlayer = null;
        AudioStore.currentPlaylist = null;
        driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2");
    }

    @After
    public void stop() {
        // Only a test that started playback leaves a player here; releasing it frees the platform
        // player before the field is cleared.
        if (PlayerService.mediaPlayer != null) {
            PlayerService.mediaPlayer.release();
            PlayerService.mediaPlayer = null;
        }
        server.stop();
    }

    @Test
    public void firstRunSavesTheCatalogueAndTheListFollowsCategoriesLanguagesAndPages() throws Exception {
        // The first run stores 9 categories and the 4 popular tracks the list shows first. The
        // English chip then narrows the list to one track.
        assertEquals(9, count("tab_Categorymaster"));
        assertEquals(4, count("tab_Musiclist"));
        assertEquals(POPULAR, titles());
        assertEquals("Popular, Bhajan, Aarti", texts(driver.find("rvParentCat")));
        assertEquals("Hindi, English, Gujarati", texts(driver.find("rvChildCat")));

        tapText(driver.find("rvChildCat"), "English");
        assertEquals("Morning Prayer", titles());

        // Any other category pages from the server, 10 at a time, as the list scrolls.
        tapText(driver.find("rvParentCat"), "Bhajan");
        // The page size is 10: the first page fills the list and one scroll adds an 11th track. A
        // second scroll adds none, so the test expects 11 Bhajan tracks in all.
        assertEquals(10, list().getAdapter().getItemCount());
        list().scrollBy(0, 2000);
        driver.settle();
        assertEquals(11, list().getAdapter().getItemCount());
        list().scrollBy(0, 2000);
        driver.settle();
        assertEquals(11, list().getAdapter().getItemCount());
    }

    @Test
    public void theCategoryDialogChangesTheCategoryAndTheInfoDialogShowsTheSectionText() throws Exception {
        // The filter dialog opens on the same child chips as rvChildCat. Picking Bhajan replaces
        // them with that category's subcategories, and tapping one closes the dialog and lists its
        // five tracks.
        driver.tap("imgFilter");
        Dialog dialog = AppDriver.shownDialog();
        assertEquals("Hindi, English, Gujarati", texts(dialog.findViewById(R.id.textLayout)));
        tapText(dialog.findViewById(R.id.rvParentCat), "Bhajan");
        assertEquals("Krishna Bhajan, Ram Bhajan", texts(dialog.findViewById(R.id.textLayout)));
        tapText(dialog.findViewById(R.id.textLayout), "Ram Bhajan");
        assertNull(AppDriver.shownDialog());
        assertEquals("Raghupati Raghav, Ram Naam, Sita Ram, Jai Shri Ram, Ram Ratan", titles());

        driver.tap("imgInfo");
        dialog = AppDriver.shownDialog();
        assertEquals(driver.app.getString(R.string.divya_sangeeth), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        RecyclerView messages = dialog.findViewById(R.id.rvMessageList);
        // The info dialog lists one message per entry of AppUtils.getSangeethInfo.
        assertEquals(AppUtils.getSangeethInfo(driver.app).size(), messages.getAdapter().getItemCount());
        driver.tap("cancel_icon");
        assertNull(AppDriver.shownDialog());
    }

    @Test
    public void searchFiltersTheStoredMusicClearRestoresAndNoMatchShowsTheEmptyState() throws Exception {
        // A search filters the stored tracks; Clear brings back the popular list and hides itself.
        driver.type("search_text_data", "ram");
        assertEquals("Shri Ram Stuti", titles());
        driver.tap("cancel_search_option");
        assertEquals(POPULAR, titles());
        assertEquals(View.GONE, driver.find("cancel_search_option").getVisibility());

        // A query with no match swaps the list for no_music_list_linear_layout.
        driver.type("search_text_data", "no such song");
        assertEquals(View.GONE, list().getVisibility());
        assertEquals(View.VISIBLE, driver.find("no_music_list_linear_layout").getVisibility());

        // After a search with no match, a category and Clear list their tracks again.
        tapText(driver.find("rvParentCat"), "Aarti");
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals("Om Jai Jagdish, Ganesh Aarti, Sandhya Aarti", titles());
        driver.type("search_text_data", "no such song");
        driver.tap("cancel_search_option");
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals("Om Jai Jagdish, Ganesh Aarti, Sandhya Aarti", titles());
    }

    @Test
    public void aRowsPlayOpensThePlayerWithThatTrackAndTheRowShowsPlaying() throws Exception {
        // Row 1 is Shri Ram Stuti, so the player must get that track's id, name, singer and the
        // server URL of audio02.wav. The playlist must hold just that one track.
        String url = server.baseUrl() + "/media/audio02.wav";
        row(1).findViewById(R.id.imgPlayMusic).performClick();
        driver.settle();

        assertTrue(driver.top() instanceof PlayerActivity);
        Intent intent = driver.top().getIntent();
        assertEquals("a0000000-0000-4000-8000-000000000002", intent.getStringExtra("audioId"));
        assertEquals("Shri Ram Stuti", intent.getStringExtra("audioName"));
        assertEquals(url, intent.getStringExtra("audioFilePath"));
        assertEquals("Ravi Kumar", intent.getStringExtra("audioSingerName"));
        assertEquals(1, AudioStore.currentPlaylist.songs.size());
        assertEquals(url, AudioStore.currentPlaylist.songs.get(0).url);

        // Back on the list, row 1's title turns colorAccent to mark the track just started, while
        // row 0 stays colorBlack.
        driver.back();
        assertFalse(driver.top() instanceof PlayerActivity);
        assertEquals(driver.app.getResources().getColor(R.color.colorAccent), ((TextView) row(1).findViewById(R.id.txtTitle)).getCurrentTextColor());
        assertEquals(driver.app.getResources().getColor(R.color.colorBlack), ((TextView) row(0).findViewById(R.id.txtTitle)).getCurrentTextColor());
        // The row's play icon follows the player (C4's); the list marks this audio as the one playing.
        assertEquals(Boolean.TRUE, AppUtils.playedFlags.get(AppUtils.currentAudioId));
        assertEquals("a0000000-0000-4000-8000-000000000002", AppUtils.currentAudioId);
    }

    @Test
    public void downloadingARowStoresTheTrackWithItsStoriesAndLyricsOnceAndNeedsTheNetwork() throws Exception {
        // The progress check comes before settle, while the detail request and the file download
        // are still queued.
        row(0).findViewById(R.id.imgDownload).performClick();
        // While the details and the file come, the row shows the progress instead of the button.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.pbDownload).getVisibility());
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.imgDownload).getVisibility());
        driver.settle();

        // The file lands in the app's private directory named after app_name. Its name is the
        // track title, then _fileName_, then the source file name. The track's two stories and two
        // lyrics are stored with it.
        File file = new File(driver.app.getDir(driver.app.getString(R.string.app_name), Context.MODE_PRIVATE), "Govind Bolo_fileName_audio01.wav");
        assertTrue(file.length() > 0);
        assertEquals(1, count("tab_Audio"));
        assertEquals(2, count("tab_audioStory"));
        assertEquals(2, count("tab_audioLyrics"));
        assertEquals(1, DatabaseHelper.getDownloadedAudios().size());
        // A downloaded row says so and cannot be downloaded again.
        assertFalse(row(0).findViewById(R.id.imgDownload).isEnabled());
        assertEquals(R.drawable.downloaded, shadowOf(((ImageView) row(0).findViewById(R.id.imgDownload)).getDrawable()).getCreatedFromResId());

        // With the network gone, a second row's download shows internet_error_message and stores
        // nothing more.
        shadowOf(driver.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row(1).findViewById(R.id.imgDownload).performClick();
        driver.settle();
        assertEquals(driver.app.getString(R.string.internet_error_message), dialogMessage());
        assertEquals(1, count("tab_Audio"));
    }

    @Test
    public void aDownloadAsksForTheTracksDetailsOverHttps() throws Exception {
        // Records each request URL the app sends; the first one must be the detail request for the
        // tapped row.
        List<HttpUrl> asked = new ArrayList<>();
        OkHttpClient.Builder client = ApiClient.getInstance().client.newBuilder();
        // Ahead of the stand-in's routing, so the URL is the one the app asks for.
        client.interceptors().add(0, chain -> {
            asked.add(chain.request().url());
            return chain.proceed(chain.request());
        });
        // The rebuilt client replaces the shared one, so the app's own calls pass through the
        // recording interceptor.
        ApiClient.getInstance().client = client.build();
        row(0).findViewById(R.id.imgDownload).performClick();
        driver.settle();
        assertEquals("/api/OfflineApp/GetAllAudioLyricsStory", asked.get(0).encodedPath());
        assertEquals("https", asked.get(0).scheme());
        assertEquals(1, count("tab_Audio"));
    }

    @Test
    public void goingOfflineAndBackReloadsTheCategoryAsTheFragmentSays() throws Exception {
        // A device hands the sticky connectivity state to the receiver the dashboard registers.
        driver.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        driver.settle();
        // Aarti is chosen so that the reload after reconnecting can be told apart from the popular
        // list.
        tapText(driver.find("rvParentCat"), "Aarti");
        assertEquals("Om Jai Jagdish, Ganesh Aarti, Sandhya Aarti", titles());

        ConnectivityManager cm = driver.app.getSystemService(ConnectivityManager.class);
        // Kept to hand back later, because once the active network is cleared there is nothing
        // left to restore it from.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        driver.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        driver.settle();
        // Offline, the list is hidden and txtNoInternet shown. Back online, the list returns with
        // the Aarti tracks that were chosen before.
        assertEquals(View.GONE, list().getVisibility());
        assertEquals(View.VISIBLE, driver.find("txtNoInternet").getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        driver.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        driver.settle();
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(View.GONE, driver.find("txtNoInternet").getVisibility());
        assertEquals("Om Jai Jagdish, Ganesh Aarti, Sandhya Aarti", titles());
    }

    @Test
    public void aDownloadWaitsForTheStoragePermissionAndStartsWhenItIsGranted() throws Exception {
        shadowOf(driver.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Row 2 is Morning Prayer. With the permission denied, the tap only asks for it, and the
        // recorded request supplies the code and names used for the grant below.
        row(2).findViewById(R.id.imgDownload).performClick();
        driver.settle();
        assertEquals(0, count("tab_Audio"));
        ShadowActivity.PermissionsRequest request = shadowOf(driver.top()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(driver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The system answers under the request code it was asked with.
        driver.top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        driver.settle();
        assertEquals(1, count("tab_Audio"));
        assertEquals("Morning Prayer", DatabaseHelper.getDownloadedAudios().get(0).audioList.get(0).audioName);
    }

    @Test
    public void anImageThatFailedToDownloadIsFetchedAgainWhenTheTrackIsStoredLater() throws Exception {
        // A hand-built detail answer with a successful FormResult, one audio a1 and no stories. It
        // is passed straight to AudioDownloadTask.onResult, with no network call for the details.
        AudioLyricsStory details = new AudioLyricsStory();
        details.formResult = new FormResult();
        details.formResult.entryStatus = true;
        AudioItem audio = new AudioItem();
        audio.audioId = "a1";
        details.audioList = new ArrayList<>(List.of(audio));
        details.storyList = new ArrayList<>();
        // Nothing answers on this port: the image download fails.
        audio.audioImage = "http://127.0.0.1:1/media/popular.png";
        new AudioDownloadTask(null, "/sdcard/a1.wav", driver.app).onResult(details);
        driver.settle();
        // A failed image download leaves the track unstored.
        assertEquals(0, count("tab_Audio"));

        audio.audioImage = server.baseUrl() + "/media/popular.png";
        new AudioDownloadTask(null, "/sdcard/a1.wav", driver.app).onResult(details);
        driver.settle();
        // The stored image field is now a local path whose file has content.
        assertTrue(new File(DatabaseHelper.getAudioById("a1").audioList.get(0).audioImage).length() > 0);
    }

    @Test
    public void anotherCategoryRedrawsAtOnceAndItsPagesAskForAllSubcategories() throws Exception {
        List<String> asked = new ArrayList<>();
        OkHttpClient routed = ApiClient.getInstance().client;
        // Reads the JSON body of each paging request to record the subcategory id it asks for.
        ApiClient.getInstance().client = routed.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("WithPaging")) {
                Buffer body = new Buffer();
                chain.request().body().writeTo(body);
                asked.add(new Gson().fromJson(body.readUtf8(), GetMusicRequest.class).subcategoryId);
            }
            return chain.proceed(chain.request());
        }).build();
        tapText(driver.find("rvParentCat"), "Bhajan");
        list().scrollBy(0, 2000);
        driver.settle();
        assertEquals(11, list().getAdapter().getItemCount());
        // Both paging requests, the first page and the one after the scroll, carry the same
        // subcategory id.
        assertEquals("00000000-0000-0000-0000-000000000000, 00000000-0000-0000-0000-000000000000", String.join(", ", asked));

        // Another category, and the list scrolled before the server answers.
        layout();
        // The Aarti chip is clicked and the list scrolled before settle lets any answer in.
        // Afterwards only the three Aarti tracks may be listed.
        ArrayList<View> aarti = new ArrayList<>();
        driver.find("rvParentCat").findViewsWithText(aarti, "Aarti", View.FIND_VIEWS_WITH_TEXT);
        aarti.get(0).performClick();
        list().scrollBy(0, -2000);
        driver.settle();
        assertEquals("Om Jai Jagdish, Ganesh Aarti, Sandhya Aarti", titles());
    }

    @Test
    public void theSyncLinksPopularAudioToItsNeighboursAndStoresOneWithoutADescription() throws Exception {
        List<String> links = new ArrayList<>();
        // Each row becomes previous<audio>next. For null<A>B, splitting on < and > gives null, A,
        // B, so index 1 is the audio id. Row 0 must have no previous and point to row 1's id, row
        // 2 must point back to it, and row 3 must have no next.
        try (Cursor rows = DatabaseHelper.getDatabase().rawQuery(
                "select audio_id, previous_audio_id, next_audio_id from tab_Musiclist order by id", null)) {
            while (rows.moveToNext()) {
                links.add(rows.getString(1) + "<" + rows.getString(0) + ">" + rows.getString(2));
            }
        }
        assertEquals(4, links.size());
        String second = links.get(1).split("[<>]")[1];
        assertTrue(links.get(0).startsWith("null<") && links.get(0).endsWith(">" + second));
        assertTrue(links.get(2).startsWith(second + "<"));
        assertTrue(links.get(3).endsWith(">null"));

        MusicListFragment fragment = (MusicListFragment) DashboardActivityTest.content((DashboardActivity) driver.top());
        // One popular track with no description field. doInBackground runs on the test thread,
        // must leave no transaction open, and adds the fifth row.
        fragment.audioData = new Gson().fromJson("{\"lstCategory\":[],\"lstPopular\":[{\"audio_id\":\"p9\",\"audio_name\":\"Silent Hymn\"}]}", AllAudioData.class);
        new SyncDataTask(fragment).doInBackground();
        assertFalse(DatabaseHelper.getDatabase().inTransaction());
        assertEquals(5, count("tab_Musiclist"));
    }

    @Test
    public void aFinalStorageDenialForADownloadAsksNoMore() throws Exception {
        shadowOf(driver.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Row 2's download waits on the permission. After a final denial the test expects
        // refuseLastRequest to return false and no track to be stored.
        row(2).findViewById(R.id.imgDownload).performClick();
        driver.settle();
        assertFalse(driver.refuseLastRequest(driver.top()));
        assertEquals(0, count("tab_Audio"));
    }

    private String dialogMessage() {
        return ((TextView) AppDriver.shownDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private long count(String table) {
        return DatabaseUtils.queryNumEntries(DatabaseHelper.getDatabase(), table);
    }

    private RecyclerView list() {
        return (RecyclerView) driver.find("rvMusicList");
    }

    /** Lays the screen out again, so the list takes in its adapter's changes as a frame would. */
    private void layout() {
        list().requestLayout();
        layoutWindowOf(list());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no laid-out view, so
     * callers must pass a position that is on screen after the layout.
     */
    private View row(int position) {
        layout();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Only on-screen positions have holders, so each position is scrolled to and laid out before
     * its title is read. The list is scrolled back to the top afterwards, so the next row call
     * finds position 0 on screen.
     */
    private String titles() {
        layout();
        RecyclerView list = list();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout();
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtTitle)).getText().toString());
        }
        list.scrollToPosition(0);
        return String.join(", ", out);
    }

    /** The shown texts of the chips (TextViews) under a view, in order. */
    private String texts(View root) {
        layoutWindowOf(root);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join(", ", out);
    }

    /**
     * Hidden views and everything under them are skipped. A TextView, including subclasses such as
     * Button, counts as a leaf.
     */
    private void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Lays the window of a view out on a phone-sized screen, as a frame would. */
    private void layoutWindowOf(View v) {
        // Measuring and laying out the root gives every view in the window a size, and makes lists
        // create their children.
        View decor = v.getRootView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1000);
    }

    /**
     * findViewsWithText matches any text that contains the query, ignoring case, so a query of
     * Bhajan would also match a Krishna Bhajan chip. Only an exact match is clicked, then the
     * driver settles; with no exact match, an AssertionError names the text and the root.
     */
    private void tapText(View root, String text) throws Exception {
        layoutWindowOf(root);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                driver.settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " under " + root);
    }
}

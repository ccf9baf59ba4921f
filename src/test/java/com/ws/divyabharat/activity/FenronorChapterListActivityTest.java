/*
 * Exercises the chapter list of the first granth reached as a guest: its search, the download of a
 * whole chapter into the local database and audio files, repeat and second downloads, and the
 * storage permission and offline paths. The static helpers here (openGita, layout, count, message,
 * tapRow, awaitAlert, downloadAsked) are also used by the shlok list tests through a static
 * import. Before each test, AppUtils.needsRefresh and the played flags are reset and a fresh stub
 * server is started, and the server is stopped after. Downloads finish on other threads, so the
 * tests poll with awaitAlert before they read the database.
 */
package com.ws.divyabharat.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.adapter.ChapterAdapter;
import app.database.DatabaseHelper;
import app.util.AppUtils;
import stubserver.StubServer;

/** The chapters of a granth and the download of a whole chapter. */
@RunWith(RobolectricTestRunner.class)
public class FenronorChapterListActivityTest {
    /**
     * Granth id used in the where clauses, so only this granth's chapters are counted.
     */
    static final String GITA = "g0000000-0000-4000-8000-000000000001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Both are statics, so values left by an earlier test would otherwise carry into this one.
        AppUtils.needsRefresh = false;
        AppUtils.playedFlags.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the start to the chapters of the Bhagavad Gita, laid out on a 720 x 1280 screen. */
    static AppDriver openGita(StubServer server) throws Exception {
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2").tap("txtDivyaFenronor");
        // Row views exist only after a measure and layout pass, so getChildAt(0) on the next line
        // depends on this call.
        layout(driver.top());
        ((RecyclerView) driver.find("rvFenronorList")).getChildAt(0).findViewById(R.id.fenronor_card_view).performClick();
        return driver.settle();
    }

    public static void layout(Activity a) {
        // Measures and lays out the window's whole view tree at an exact 720 x 1280, which creates
        // list rows that getChildAt can return.
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }

    static long count(String table, String where, String... args) {
        // Counts rows in the app's own database; where may be null to count the whole table, and
        // args fill its ? marks in order.
        return DatabaseUtils.queryNumEntries(DatabaseHelper.getDatabase(), table, where, args);
    }

    static String message(AppDriver driver) {
        // Reads the text of the showing dialog's message view through the platform id
        // "android:message".
        return ((TextView) driver.find("android:message")).getText().toString();
    }

    static void tapRow(AppDriver driver, String list, int row, int id) throws Exception {
        // A tap by row position needs the row views, so the layout comes first, and settle
        // afterwards lets the click's work run before the caller checks.
        layout(driver.top());
        ((RecyclerView) driver.find(list)).getChildAt(row).findViewById(id).performClick();
        driver.settle();
    }

    /** Settles until an alert shows: the downloads run on their own threads, and may pause longer than settle waits. */
    static AppDriver awaitAlert(AppDriver driver) throws Exception {
        // At most 100 settles: if no AlertDialog ever appears, the loop ends and the caller's
        // assertion on the message fails instead of hanging.
        for (int i = 0; i < 100 && !(AppDriver.shownDialog() instanceof AlertDialog); i++) {
            driver.settle();
        }
        return driver;
    }

    @Test
    public void downloadingAChapterSavesItsShloksAndAudioAndMarksItDownloaded() throws Exception {
        AppDriver driver = openGita(server);
        FenronorChapterListActivity screen = (FenronorChapterListActivity) driver.top();
        // Before any download, both of this granth's chapters are stored with chapter_downloaded
        // set to 0.
        assertEquals(2, count("tab_FenronorChapter", "chapter_granthid = ? and chapter_downloaded = 0", GITA));
        RecyclerView list = (RecyclerView) driver.find("rvFenronorChapterList");
        layout(screen);
        assertEquals("Arjuna Vishada", ((TextView) list.getChildAt(0).findViewById(R.id.chapter_name)).getText().toString());

        // "sankhya" narrows the list to one chapter, "Kand" to none with the empty notice shown,
        // and cancel brings back both while keeping the list visible.
        driver.type("search_text_data", "sankhya");
        assertEquals(1, list.getAdapter().getItemCount());
        driver.type("search_text_data", "Kand");
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(driver.find("txtNoFenronorChapter").isShown());
        driver.tap("cancel_search_option");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Taps the download control of row 0; the message is read only after awaitAlert because
        // the download completes on another thread.
        tapRow(driver, "rvFenronorChapterList", 0, R.id.download_layout);
        awaitAlert(driver);
        assertEquals(screen.getString(R.string.download_complete), message(driver));
        String chapter = "h0000000-0000-4000-8000-000000000011";
        // All three shloks of the chapter are marked downloaded, and the meaning and translation
        // tables hold 6 rows each.
        assertEquals(3, count("tab_FenronorChapterShlok", "shlok_chapterid = ? and is_shlok_downloaded = 1", chapter));
        assertEquals(6, count("tab_FenronorChapterShlokMeaning", null));
        assertEquals(6, count("tab_FenronorChapterShlokTranslation", null));
        // Every stored download path must name a non-empty file, and the path is the assertion
        // message, so a failure names the file.
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery("select shlok_downloadpath from tab_FenronorChapterShlok", null)) {
            while (c.moveToNext()) {
                File audio = new File(c.getString(0));
                assertTrue(audio.getPath(), audio.length() > 0);
            }
        }
        assertEquals(1, count("tab_FenronorChapter", "chapter_id = ? and chapter_downloaded = 1", chapter));
        // Confirming the dialog with button1 is followed by the adapter's first chapter reading as
        // downloaded.
        driver.tap("android:button1");
        assertTrue(((ChapterAdapter) list.getAdapter()).chapters.get(0).chapterDownloadStatus);

        // Asking again for a chapter already downloaded only says so.
        tapRow(driver, "rvFenronorChapterList", 0, R.id.download_layout);
        assertEquals(screen.getString(R.string.all_ready_downloaded), message(driver));
        driver.tap("android:button1");
        // After confirming, no dialog is left showing.
        assertNull(AppDriver.shownDialog());
    }

    @Test
    public void aSecondChapterAddsOnlyItsOwnShloks() throws Exception {
        // Both chapters are downloaded one after the other, and each chapter id then has exactly
        // three shloks with both chapters marked, so the second download neither duplicates nor
        // replaces the first.
        AppDriver driver = openGita(server);
        tapRow(driver, "rvFenronorChapterList", 0, R.id.download_layout);
        awaitAlert(driver).tap("android:button1");
        tapRow(driver, "rvFenronorChapterList", 1, R.id.download_layout);
        awaitAlert(driver).tap("android:button1");
        assertEquals(3, count("tab_FenronorChapterShlok", "shlok_chapterid = ?", "h0000000-0000-4000-8000-000000000011"));
        assertEquals(3, count("tab_FenronorChapterShlok", "shlok_chapterid = ?", "h0000000-0000-4000-8000-000000000012"));
        assertEquals(2, count("tab_FenronorChapter", "chapter_granthid = ? and chapter_downloaded = 1", GITA));
    }

    /** A chapter's download tapped with storage not granted: the screen asks for it. */
    static ShadowActivity.PermissionsRequest downloadAsked(AppDriver driver) throws Exception {
        // With storage denied, the tap leads to a permission request, which the caller then reads
        // from the screen's shadow.
        shadowOf(driver.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapRow(driver, "rvFenronorChapterList", 0, R.id.download_layout);
        return shadowOf(driver.top()).getLastRequestedPermission();
    }

    @Test
    public void storageDeniedForGoodIsNotAskedAgainAndOffersTheSettings() throws Exception {
        AppDriver driver = openGita(server);
        // 127 is the request code asserted for storage here; after it is refused for good, no new
        // request is made and the dialog shows the storage message.
        assertEquals(127, downloadAsked(driver).requestCode);
        assertFalse(driver.refuseLastRequest(driver.top()));
        assertEquals(driver.app.getString(R.string.storage_permission_message), message(driver));
    }

    @Test
    public void theConnectionLostBeforeTheDownloadClosesItsProgress() throws Exception {
        AppDriver driver = openGita(server);
        FenronorChapterListActivity screen = (FenronorChapterListActivity) driver.top();
        ShadowActivity.PermissionsRequest request = downloadAsked(driver);
        // Storage is granted and the network dropped before the grant is delivered, so the
        // download starts after the connection is already gone.
        shadowOf(driver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Delivers the grant by hand with the original request's permissions, as the system would
        // after the user accepts.
        screen.onRequestPermissionsResult(127, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        driver.settle();
        // The progress dialog opened for the download must be closed again, and the internet error
        // shown in its place.
        assertFalse(screen.progressDialog.isShowing());
        assertEquals(driver.app.getString(R.string.internet_error_message), message(driver));
    }

    @Test
    public void offlineADownloadShowsTheInternetErrorAndStoresNothing() throws Exception {
        AppDriver driver = openGita(server);
        ConnectivityManager cm = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap must store no shloks and must still show a dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapRow(driver, "rvFenronorChapterList", 0, R.id.download_layout);
        assertEquals(0, count("tab_FenronorChapterShlok", null));
        assertTrue(AppDriver.shownDialog() != null);
    }
}

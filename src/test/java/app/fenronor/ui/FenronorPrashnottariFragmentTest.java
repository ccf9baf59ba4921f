/*
 * Robolectric tests for the txtDivyaPrashnottari tab, which lists the shloks of one fixed granth
 * and chapter. Each test has its own StubServer. Every test launches the app as a guest, answers
 * the first dialog with android:button2 and opens the tab. Rows are reached through
 * AdhyayPlayerActivityTest.row, and changes are read back through DatabaseHelper. The first visit
 * takes the rows from the server and stores them; a later visit is expected to show the same rows
 * with their stored flags.
 */
package app.fenronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;
import com.ws.divyabharat.activity.AdhyayPlayerActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.database.DatabaseHelper;
import stubserver.StubServer;

/** The dashboard's question tab: its fixed chapter's shloks from the server, then from the database. */
@RunWith(RobolectricTestRunner.class)
public class FenronorPrashnottariFragmentTest {
    /**
     * Id of the shlok in row 1, whose favourite flag the first test turns on and then off.
     */
    static final String SECOND = "k0000000-0000-4000-8000-000000000008";
    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsTheQuestionShloksWithFavouriteSearchAndPlay() throws Exception {
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2").tap("txtDivyaPrashnottari");
        RecyclerView list = (RecyclerView) driver.find("rvShlokaList");
        assertEquals(3, list.getAdapter().getItemCount());
        // The three rows are also stored under these granth and chapter ids, so they are there for
        // the later visit below.
        assertEquals(3, DatabaseHelper.getShloksByFenronorAndChapter("38377ba4-8373-42bc-aaf8-a2f0ff2b81d1",
                "e2437c0d-c49b-45ab-8819-34a27a11941c").size());

        // Each imgFavourite tap toggles the stored flag: it is 1 after this tap and back to 0
        // after the second tap below.
        AdhyayPlayerActivityTest.row(driver, "rvShlokaList", 1).findViewById(R.id.imgFavourite).performClick();
        assertEquals(1, (int) DatabaseHelper.getShlok(SECOND).shlokIsFavourite);

        // The query 1.3 keeps one row, while 4.4 matches none and brings up txtNoFenronorChapter.
        driver.type("search_text_data", "1.3");
        assertEquals(1, list.getAdapter().getItemCount());
        driver.type("search_text_data", "4.4");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, driver.find("txtNoFenronorChapter").getVisibility());
        driver.tap("cancel_search_option");
        assertEquals(3, ((RecyclerView) driver.find("rvShlokaList")).getAdapter().getItemCount());

        // Back on the tab the rows come from the database, with the favourite kept.
        driver.tap("txtDivyaSangeeth").tap("txtDivyaPrashnottari");
        RecyclerView again = (RecyclerView) driver.find("rvShlokaList");
        assertEquals(3, again.getAdapter().getItemCount());
        assertEquals(1, (int) ((app.adapter.ShlokAdapter) again.getAdapter()).shloks.get(1).shlokIsFavourite);
        AdhyayPlayerActivityTest.row(driver, "rvShlokaList", 1).findViewById(R.id.imgFavourite).performClick();
        assertEquals(0, (int) DatabaseHelper.getShlok(SECOND).shlokIsFavourite);

        // Row 0's play icon opens AdhyayPlayerActivity with that shlok's id and the tab's chapter
        // id as extras.
        AdhyayPlayerActivityTest.row(driver, "rvShlokaList", 0).findViewById(R.id.imgPlayMusic).performClick();
        driver.settle();
        assertTrue(driver.top() instanceof AdhyayPlayerActivity);
        Intent opened = driver.top().getIntent();
        assertEquals("k0000000-0000-4000-8000-000000000007", opened.getStringExtra("shlokId"));
        assertEquals("e2437c0d-c49b-45ab-8819-34a27a11941c", opened.getStringExtra("chapterId"));
    }

    @Test
    public void theTabSurvivesTheDashboardBeingRecreated() throws Exception {
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2").tap("txtDivyaPrashnottari");
        // After recreate, the new activity must rebuild the tab with all three rows.
        driver.top().recreate();
        driver.settle();
        assertEquals(3, ((RecyclerView) driver.find("rvShlokaList")).getAdapter().getItemCount());
    }

    @Test
    public void aFinalPermissionDenialOffersTheSettingsAndAsksNoMore() throws Exception {
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2").tap("txtDivyaPrashnottari");
        // With all three permissions denied, the play tap asks for them. refuseLastRequest answers
        // that request with a denial, and the test expects it to return false. After that, the
        // shown dialog must carry storage_permission_message.
        shadowOf(driver.app).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AdhyayPlayerActivityTest.row(driver, "rvShlokaList", 0).findViewById(R.id.imgPlayMusic).performClick();
        driver.settle();
        assertFalse(driver.refuseLastRequest(driver.top()));
        assertEquals(driver.app.getString(R.string.storage_permission_message),
                ((TextView) AppDriver.shownDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void searchSkipsAShlokWithoutAName() throws Exception {
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2").tap("txtDivyaPrashnottari");
        RecyclerView list = (RecyclerView) driver.find("rvShlokaList");
        ((app.adapter.ShlokAdapter) list.getAdapter()).allShloks.get(0).shlokName = null;
        driver.type("search_text_data", "Prashnottari");
        assertEquals(2, list.getAdapter().getItemCount());
    }
}

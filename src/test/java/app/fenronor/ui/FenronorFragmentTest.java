/*
 * Robolectric tests for the granth grid on the dashboard's txtDivyaFenronor tab, each with its own
 * StubServer started in setUp and stopped in tearDown. Every test builds an AppDriver that
 * launches the app, taps btnGuest and answers the dialog's android:button2. It then opens the tab,
 * unless it must go offline first. Grid children exist only after the layout helper imported from
 * FenronorChapterListActivityTest has run, so that helper is called before reading rows. Stored
 * granths are counted straight from the tab_FenronorMaster table.
 */
package app.fenronor.ui;

import static com.ws.divyabharat.activity.FenronorChapterListActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;
import com.ws.divyabharat.activity.FenronorChapterListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.adapter.FenronorAdapter;
import app.database.DatabaseHelper;
import stubserver.StubServer;

/** The granth grid of the dashboard's granths tab (txtDivyaFenronor). */
@RunWith(RobolectricTestRunner.class)
public class FenronorFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the title of the given child of a laid-out grid. row is a child index, so it matches
     * the adapter position only while the grid is scrolled to the top.
     */
    static String title(RecyclerView grid, int row) {
        return ((TextView) grid.getChildAt(row).findViewById(R.id.fenronor_title)).getText().toString();
    }

    @Test
    public void gridIsFetchedSavedSearchedAndOpensAGranth() throws Exception {
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2").tap("txtDivyaFenronor");
        // All three granths are stored (bought, as the code stores them); the Prashnottari set is left out of the grid.
        assertEquals(3, DatabaseUtils.queryNumEntries(DatabaseHelper.getDatabase(), "tab_FenronorMaster", "is_purchase = 1"));
        RecyclerView grid = (RecyclerView) driver.find("rvFenronorList");
        layout(driver.top());
        assertEquals(2, grid.getChildCount());
        assertEquals("Bhagavad Gita", title(grid, 0));
        assertEquals("Ramayan Sar", title(grid, 1));
        // Settling after the layout lets the image loads started for the bound rows finish, so the
        // first granth's image is in the loader's memory cache.
        driver.settle();
        FenronorAdapter adapter = (FenronorAdapter) grid.getAdapter();
        assertNotNull(adapter.imageLoader.memoryCache.get(adapter.granths.get(0).fenronorImagepath));

        // An upper-case query still finds Ramayan Sar, and a query that matches nothing leaves the
        // adapter empty. cancel_search_option brings back both rows.
        driver.type("search_text_data", "RAM");
        layout(driver.top());
        assertEquals(1, grid.getChildCount());
        assertEquals("Ramayan Sar", title(grid, 0));
        driver.type("search_text_data", "Upanishad");
        assertEquals(0, grid.getAdapter().getItemCount());
        driver.tap("cancel_search_option");
        assertEquals(2, grid.getAdapter().getItemCount());

        // Each dialog is closed with cancel_icon, and shownDialog returning null confirms it is
        // gone before the next step.
        driver.tap("imgInfo");
        assertEquals(driver.app.getString(R.string.divya_fenronor), ((TextView) driver.find("dialog_title")).getText().toString());
        assertEquals(1, ((RecyclerView) driver.find("rvMessageList")).getAdapter().getItemCount());
        driver.tap("cancel_icon");
        assertNull(AppDriver.shownDialog());

        layout(driver.top());
        grid.getChildAt(1).findViewById(R.id.fenronor_menu).performClick();
        driver.settle();
        assertEquals("The Ramayan Sar, verse by verse.", ((TextView) driver.find("fenronor_description")).getText().toString());
        driver.tap("cancel_icon");
        assertNull(AppDriver.shownDialog());

        // Row 0, Bhagavad Gita, opens the chapter list with its id as the fenronor_id extra and
        // its name as the title.
        grid.getChildAt(0).findViewById(R.id.fenronor_card_view).performClick();
        driver.settle();
        assertTrue(driver.top() instanceof FenronorChapterListActivity);
        assertEquals("g0000000-0000-4000-8000-000000000001", driver.top().getIntent().getStringExtra("fenronor_id"));
        assertEquals("Bhagavad Gita", ((TextView) driver.find("txtTitle")).getText().toString());
    }

    @Test
    public void searchSkipsAGranthWithoutAName() throws Exception {
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2").tap("txtDivyaFenronor");
        RecyclerView grid = (RecyclerView) driver.find("rvFenronorList");
        ((FenronorAdapter) grid.getAdapter()).allGranths.get(0).fenronorName = null;
        driver.type("search_text_data", "a");
        layout(driver.top());
        assertEquals(1, grid.getChildCount());
        assertEquals("Ramayan Sar", title(grid, 0));
    }

    @Test
    public void offlineWithNothingStoredShowsNoInternetAndOpensNothing() throws Exception {
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2");
        ConnectivityManager cm = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is dropped before the tab first opens, so nothing has been stored for the
        // grid to fall back on.
        shadowOf(cm).setActiveNetworkInfo(null);
        driver.tap("txtDivyaFenronor");
        assertEquals(View.VISIBLE, driver.find("txtNoInternet").getVisibility());
        assertEquals(View.GONE, driver.find("rvFenronorList").getVisibility());
        assertEquals(0, DatabaseUtils.queryNumEntries(DatabaseHelper.getDatabase(), "tab_FenronorMaster"));
    }

    @Test
    public void offlineAGranthWithoutStoredChaptersShowsTheInternetError() throws Exception {
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2").tap("txtDivyaFenronor");
        ConnectivityManager cm = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Here the tab was opened online, so the granths are stored, but no chapters were fetched.
        // Tapping a card offline keeps the dashboard on top and shows a dialog instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        RecyclerView grid = (RecyclerView) driver.find("rvFenronorList");
        layout(driver.top());
        grid.getChildAt(0).findViewById(R.id.fenronor_card_view).performClick();
        driver.settle();
        assertTrue(driver.top() instanceof DashboardActivity);
        assertNotNull(AppDriver.shownDialog());
    }
}

/*
 * Drives the app as a guest to mark two shloks as favourites on the question tab, then opens the
 * favourites screen from the heart on the granth screen and checks its list. Each test gets a
 * fresh stub server, started before it and stopped after it, and each reaches the screen through
 * openFavourites. The tests cover search filtering and the empty notice, removing a favourite from
 * both the list and the database, the play button's hand-off to the shlok player, the permission
 * request on play, and search over an item whose name is null.
 */
package com.ws.divyabharat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.database.DatabaseHelper;
import stubserver.StubServer;

/** Favourite shloks: marked on the question tab, listed from the granth section's heart. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFenronorActivityTest {
    /**
     * A new server for each test, so no server state carries from one test to the next.
     */
    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    int rows(AppDriver driver) {
        // Counts the adapter's items rather than laid-out children, so the number holds even when
        // no layout pass has run.
        return ((RecyclerView) driver.find("rvFenronorShlokList")).getAdapter().getItemCount();
    }

    /** Two favourite shloks marked on the question tab, listed from the granth section's heart. */
    AppDriver openFavourites() throws Exception {
        // Guest entry, then the dialog's negative button ("android:button2"), ends on the question
        // tab whose rows are marked next.
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2").tap("txtDivyaPrashnottari");
        // Rows 0 and 2 are marked and row 1 is left alone, which gives the two favourites the
        // tests expect.
        AdhyayPlayerActivityTest.row(driver, "rvShlokaList", 0).findViewById(R.id.imgFavourite).performClick();
        AdhyayPlayerActivityTest.row(driver, "rvShlokaList", 2).findViewById(R.id.imgFavourite).performClick();
        driver.tap("txtDivyaFenronor");
        AdhyayPlayerActivityTest.row(driver, "rvFenronorList", 0).findViewById(R.id.fenronor_card_view).performClick();
        // Settle lets the opened granth screen come up before back returns to the screen that
        // shows the heart ("imgFav").
        return driver.settle().back().tap("imgFav");
    }

    @Test
    public void listsSearchesTogglesAndPlaysTheFavourites() throws Exception {
        AppDriver driver = openFavourites();

        assertTrue(driver.top() instanceof FavoriteFenronorActivity);
        // Two rows, one for each shlok marked on the question tab.
        assertEquals(2, rows(driver));
        // The filter narrows the two favourites to one for "1.3" and to none for "Gita", and only
        // the empty case shows the notice.
        driver.type("search_text_data", "1.3");
        assertEquals(1, rows(driver));
        driver.type("search_text_data", "Gita");
        assertEquals(0, rows(driver));
        assertEquals(View.VISIBLE, driver.find("txtNoFenronorShlok").getVisibility());
        // Cancelling the search brings back the full list of two.
        driver.tap("cancel_search_option");
        assertEquals(2, rows(driver));

        // Unmarking from this list both drops the row and writes 0 to that shlok's favourite flag
        // in the database.
        AdhyayPlayerActivityTest.row(driver, "rvFenronorShlokList", 0).findViewById(R.id.imgFavourite).performClick();
        assertEquals(1, rows(driver));
        assertEquals(0, (int) DatabaseHelper.getShlok("k0000000-0000-4000-8000-000000000007").shlokIsFavourite);

        // After the removal, row 0 is the other favourite, and the player's intent must carry its
        // id along with isFavourite set to true.
        AdhyayPlayerActivityTest.row(driver, "rvFenronorShlokList", 0).findViewById(R.id.imgPlayMusic).performClick();
        driver.settle();
        assertTrue(driver.top() instanceof AdhyayPlayerActivity);
        assertEquals("k0000000-0000-4000-8000-000000000009", driver.top().getIntent().getStringExtra("shlokId"));
        assertTrue(driver.top().getIntent().getBooleanExtra("isFavourite", false));
    }

    @Test
    public void permissionsDeniedForGoodAreNotAskedAgain() throws Exception {
        AppDriver driver = openFavourites();
        FavoriteFenronorActivity screen = (FavoriteFenronorActivity) driver.top();
        // Denying the screen's own phonePermissions makes play ask for them instead of opening the
        // player.
        shadowOf(driver.app).denyPermissions(screen.phonePermissions);
        AdhyayPlayerActivityTest.row(driver, "rvFenronorShlokList", 0).findViewById(R.id.imgPlayMusic).performClick();
        driver.settle();
        // 128 is the request code asserted for play on this screen, and the false result of
        // refuseLastRequest is checked as the request not being made again.
        assertEquals(128, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertFalse(driver.refuseLastRequest(screen));
    }

    @Test
    public void searchSkipsAFavouriteWithoutAName() throws Exception {
        AppDriver driver = openFavourites();
        RecyclerView list = (RecyclerView) driver.find("rvFenronorShlokList");
        ((app.adapter.FavouriteShlokAdapter) list.getAdapter()).originalItems.get(0).shlokName = null;
        driver.type("search_text_data", "Prashnottari");
        assertEquals(1, rows(driver));
    }
}

/*
 * Checks the dashboard, started directly against the stub server. After each tab or drawer entry,
 * it checks which fragment fills R.id.frameLayout, which tab text has the accent colour, whether
 * the title text is visible and what it reads, and which alert is showing. The public static
 * helpers take the driver as a parameter: they start the dashboard, tap a drawer row by its menu
 * code, find a still-showing alert and return the content fragment.
 */
package com.ws.divyabharat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.R;
import com.ws.divyabharat.fragment.NavigationDrawerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.fenronor.ui.AboutUsFragment;
import app.fenronor.ui.ArtistFragment;
import app.fenronor.ui.DownloadedMusicFragment;
import app.fenronor.ui.FenronorFragment;
import app.fenronor.ui.FenronorPrashnottariFragment;
import app.fenronor.ui.MusicListFragment;
import app.fenronor.ui.NotificationFragment;
import app.fenronor.ui.PurchaseFragment;
import app.fenronor.ui.ShareAppFragment;
import app.fenronor.ui.YoutubeVideoFragment;
import app.util.PrefsManager;
import stubserver.StubServer;

/** The dashboard: its four tabs, the drawer entries, the prompt after a login and the back key. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    private StubServer server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The driver is not launched here; each test starts the dashboard itself through
        // dashboard().
        driver = new AppDriver(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the dashboard the way the splash and login screens do. */
    public static DashboardActivity dashboard(AppDriver driver) throws Exception {
        // POSITION 1 opens on MusicListFragment with the Sangeeth tab highlighted, as the first
        // test asserts.
        driver.start(new Intent(driver.app, DashboardActivity.class).putExtra("POSITION", 1));
        return (DashboardActivity) driver.top();
    }

    /** Taps the drawer row with that menu code. */
    public static void openDrawerEntry(AppDriver driver, int menuCode) throws Exception {
        DashboardActivity dashboard = (DashboardActivity) driver.top();
        // Opens the drawer first, so its fragment's list can take the click.
        dashboard.drawerButton.performClick();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Clicks every header whose menuCode matches, passing i as both position and id and null
        // as the view. If no row matches, nothing is clicked and the caller's fragment check
        // fails.
        for (int i = 0; i < drawer.headerList.size(); i++) {
            if (drawer.headerList.get(i).menuCode == menuCode) {
                drawer.expandableListView.performItemClick(null, i, i);
            }
        }
        // Settles once, after all the clicks, so the chosen fragment is in place before the caller
        // checks it.
        driver.settle();
    }

    /** A dialog still showing (a later loading dialog may have come and gone since). */
    public static AlertDialog showingAlert() {
        // Scans from the first dialog shown, unlike AppDriver.shownDialog, which scans from the
        // last. The first AlertDialog still showing wins, and any loading dialogs are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    public static Fragment content(DashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static boolean highlighted(TextView tab) {
        // A tab counts as highlighted only when its current text colour equals the colorAccent
        // resource.
        return tab.getCurrentTextColor() == tab.getResources().getColor(R.color.colorAccent);
    }

    @Test
    public void tabsSwitchSectionsWithTheTabHighlightedAndTheTitleSet() throws Exception {
        DashboardActivity dashboard = dashboard(driver);
        assertNull(showingAlert()); // no login just now: no prompt
        assertTrue(content(dashboard) instanceof MusicListFragment);
        assertTrue(highlighted(dashboard.sangeethTab));

        // The two arrays run in parallel. The loop ends on Sangeeth, so the screen finishes on the
        // music list, whose title is checked after the loop.
        String[] tabs = {"txtDivyaFenronor", "txtDivyaPrashnottari", "txtDivyaVideo", "txtDivyaSangeeth"};
        Class<?>[] screens = {FenronorFragment.class, FenronorPrashnottariFragment.class, YoutubeVideoFragment.class, MusicListFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = (TextView) driver.find(tabs[i]);
            driver.tap(tabs[i]);
            assertTrue(screens[i].isInstance(content(dashboard)));
            assertTrue(highlighted(tab));
            assertEquals(tab.getText(), dashboard.titleText.getText());
            // Exactly the tapped tab is highlighted; every other tab must not be.
            for (TextView other : new TextView[]{dashboard.sangeethTab, dashboard.fenronorTab, dashboard.prashnottariTab, dashboard.videoTab}) {
                assertEquals(other == tab, highlighted(other));
            }
        }
        assertEquals(dashboard.getString(R.string.music_list), dashboard.getTitle().toString());
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() throws Exception {
        DashboardActivity dashboard = dashboard(driver);
        DrawerLayout drawerLayout = dashboard.findViewById(R.id.drawer_layout);
        // Menu codes run in parallel with the expected screens and titles. A null title means the
        // title text is hidden. Code 13 is the dashboard entry and 11 the purchase entry.
        int[] codes = {14, 7, 8, 11, 2, 15, 13};
        Class<?>[] screens = {ArtistFragment.class, NotificationFragment.class, AboutUsFragment.class,
                PurchaseFragment.class, DownloadedMusicFragment.class, ShareAppFragment.class, FenronorFragment.class};
        String[] titles = {"Singers", "Notifications", "About us", "Buy a package", "Downloaded music", null, null};
        for (int i = 0; i < codes.length; i++) {
            openDrawerEntry(driver, codes[i]);
            assertTrue(screens[i].isInstance(content(dashboard)));
            assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
            assertEquals(titles[i] != null, dashboard.titleText.getVisibility() == View.VISIBLE);
            if (titles[i] != null) {
                assertEquals(titles[i], dashboard.titleText.getText().toString());
            }
            // The tabs show on the dashboard entry only; the restore text on the purchase screen only.
            assertEquals(codes[i] == 13, dashboard.fenronorTab.getVisibility() == View.VISIBLE);
            assertEquals(codes[i] == 11, dashboard.restoreView.getVisibility() == View.VISIBLE);
        }
        // The last entry, 13, leaves the Fenronor tab highlighted.
        assertTrue(highlighted(dashboard.fenronorTab));
    }

    @Test
    public void purchaseEntryOfflineShowsTheNoConnectionDialogAndStays() throws Exception {
        DashboardActivity dashboard = dashboard(driver);
        ConnectivityManager cm = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        openDrawerEntry(driver, 11);
        // The content stays on the starting MusicListFragment; only the dialog with the internet
        // error message appears.
        assertTrue(content(dashboard) instanceof MusicListFragment);
        AlertDialog dialog = showingAlert();
        assertNotNull(dialog);
        assertEquals(dashboard.getString(R.string.internet_error_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void afterALoginTheGranthsAreOfferedThenBackClosesTheDashboard() throws Exception {
        // Stored before the start, so the dashboard shows the prompt meant for after a login.
        PrefsManager.getInstance(driver.app).putString2("fromScreen", "login");
        DashboardActivity dashboard = dashboard(driver);
        showingAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertTrue(content(dashboard) instanceof FenronorFragment);
        assertTrue(highlighted(dashboard.fenronorTab));
        // The flag is cleared to an empty string once the prompt has been answered.
        assertEquals("", PrefsManager.getInstance(driver.app).getString("fromScreen"));

        driver.back();
        // Back on the dashboard finishes it, which leaves the driver's activity stack empty.
        assertTrue(driver.finished());
    }
}

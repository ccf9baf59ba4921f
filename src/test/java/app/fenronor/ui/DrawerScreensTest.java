/*
 * Robolectric tests for the screens the dashboard's navigation drawer opens. Each test runs
 * against a fresh StubServer, which setUp starts and tearDown stops. setUp also builds an
 * AppDriver on that server and reaches the dashboard through DashboardActivityTest.dashboard, so
 * every test starts there and picks a screen with openDrawerEntry and an index. Any tap that
 * starts work is followed by driver.settle before asserting. Results are read from the views, from
 * DatabaseHelper and PrefsManager, and from driver.started for launched intents.
 */
package app.fenronor.ui;

import static com.ws.divyabharat.activity.DashboardActivityTest.content;
import static com.ws.divyabharat.activity.DashboardActivityTest.dashboard;
import static com.ws.divyabharat.activity.DashboardActivityTest.openDrawerEntry;
import static com.ws.divyabharat.activity.DashboardActivityTest.showingAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Layout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;
import com.ws.divyabharat.service.MyFirebaseMessagingServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.database.DatabaseHelper;
import app.util.AppUtils;
import app.util.PrefsManager;
import stubserver.StubServer;

/** The screens the drawer opens: notifications, purchase, about us, share app. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    private StubServer server;
    private AppDriver driver;
    /**
     * The dashboard reached in setUp. After a recreate it is no longer the shown activity, so
     * those tests read driver.top() instead.
     */
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        driver = new AppDriver(server);
        dashboard = dashboard(driver);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A RecyclerView makes no child views until it is laid out. This measures the list at exactly
     * 720 pixels wide and at most 1280 tall, then lays it out at its measured height; only then do
     * getChildAt calls find rows.
     */
    private RecyclerView laidOut(String id) {
        RecyclerView list = (RecyclerView) driver.find(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    /**
     * Clicks the given button (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE) on the alert
     * showing now. It then settles, so the work the click starts is done before the caller
     * asserts.
     */
    private void tapAlert(int button) throws Exception {
        showingAlert().getButton(button).performClick();
        driver.settle();
    }

    private String alertMessage() {
        return ((TextView) showingAlert().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void notificationsListDeleteAllAsksAndARowCanBeRemoved() throws Exception {
        // Pushed in the order 1, 2, 3, so a first row reading Notice 3 shows the list is expected
        // newest first.
        for (String n : new String[]{"1", "2", "3"}) {
            MyFirebaseMessagingServiceTest.push(n, "Notice " + n, "Text " + n, "");
        }
        openDrawerEntry(driver, 7);
        RecyclerView list = laidOut("rvNotificationList");
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Notice 3", ((TextView) list.getChildAt(0).findViewById(R.id.txtNotificationTitle)).getText().toString());

        // One row's delete icon removes it from the list and the database.
        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        driver.settle();
        assertEquals(2, laidOut("rvNotificationList").getAdapter().getItemCount());
        assertEquals(2, DatabaseHelper.getNotifications().size());

        // Delete all asks: No keeps the rows, Yes empties the list.
        shadowOf(dashboard).clickMenuItem(R.id.delete_action);
        tapAlert(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, DatabaseHelper.getNotifications().size());
        shadowOf(dashboard).clickMenuItem(R.id.delete_action);
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, DatabaseHelper.getNotifications().size());
        assertEquals(View.VISIBLE, driver.find("no_notification").getVisibility());
        assertEquals(View.GONE, driver.find("rvNotificationList").getVisibility());
    }

    @Test
    public void buyTakesAValidEmailAndTheUnpaidAnswerUnlocksNothing() throws Exception {
        // Entry 11 opens the purchase screen. The description is read back from the data last
        // passed to the WebView's loadDataWithBaseURL.
        openDrawerEntry(driver, 11);
        assertEquals(View.VISIBLE, driver.find("main_view_layout").getVisibility());
        assertEquals("99", ((TextView) driver.find("pro_package_price")).getText().toString());
        assertEquals("Every chapter of the Bhagavad Gita.",
                shadowOf((WebView) driver.find("txtdesc")).getLastLoadDataWithBaseURL().data);

        driver.tap("pro_package_buy_btn");
        EditText email = (EditText) driver.find("edit_email");
        // Both an empty address and one not shaped like an address must set email_error_message as
        // the field's error.
        for (String wrong : new String[]{"", "not-an-email"}) {
            driver.type("edit_email", wrong).tap("emailDoneBtn");
            assertEquals(dashboard.getString(R.string.email_error_message), email.getError().toString());
        }
        // A valid address closes the dialog with no alert. The answer is that nothing is paid, so
        // the address is saved under EMAIL_ID, addLoadKey stays false, the banner ad stays visible
        // and the purchase screen stays in place.
        driver.type("edit_email", "reader@example.org").tap("emailDoneBtn");
        assertNull(showingAlert());
        assertEquals("Payment not received yet: the package is not active.", ShadowToast.getTextOfLatestToast());
        assertEquals("reader@example.org", PrefsManager.getInstance(dashboard).getString("EMAIL_ID"));
        assertFalse(PrefsManager.getInstance(dashboard).getBoolean(AppUtils.addLoadKey));
        assertEquals(View.VISIBLE, dashboard.adView.getVisibility());
        assertTrue(content(dashboard) instanceof PurchaseFragment);
    }

    @Test
    public void restoreFindsNothingUntilTheServerMarksAPackagePaid() throws Exception {
        openDrawerEntry(driver, 11);
        // The first restore, before anything is paid, ends in the not_purchase_packages alert and
        // leaves the flags as they were.
        driver.tap("txtRestore").type("edit_email", "reader@example.org").tap("emailDoneBtn");
        assertEquals(dashboard.getString(R.string.not_purchase_packages), alertMessage());
        tapAlert(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(PrefsManager.getInstance(dashboard).getBoolean(AppUtils.addLoadKey));
        assertTrue(PrefsManager.getInstance(dashboard).getBoolean("FIRST_TIME_APP_INSTALL"));
        assertEquals(View.VISIBLE, dashboard.adView.getVisibility());

        // From here on the server reports a paid package for the address used above.
        server.markPaid("reader@example.org", "p0000000-0000-4000-8000-000000000001");
        driver.tap("txtRestore");
        // The dialog opens already holding the address given in the first attempt.
        assertEquals("reader@example.org", ((TextView) driver.find("edit_email")).getText().toString());
        driver.tap("emailDoneBtn");
        // The flags change as the answer arrives, before the alert is dismissed: addLoadKey turns
        // true, FIRST_TIME_APP_INSTALL turns false and the banner ad is hidden. Only the positive
        // tap then switches to FenronorFragment and shows fenronorTab.
        assertEquals(dashboard.getString(R.string.activate_all_package), alertMessage());
        assertTrue(PrefsManager.getInstance(dashboard).getBoolean(AppUtils.addLoadKey));
        assertFalse(PrefsManager.getInstance(dashboard).getBoolean("FIRST_TIME_APP_INSTALL"));
        assertEquals(View.GONE, dashboard.adView.getVisibility());
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        assertTrue(content(dashboard) instanceof FenronorFragment);
        assertEquals(View.VISIBLE, dashboard.fenronorTab.getVisibility());
    }

    @Test
    public void aboutUsIsJustifiedAndItsLinkOpensTheBrowser() throws Exception {
        openDrawerEntry(driver, 8);
        for (String id : new String[]{"aboutUsTxt2_3", "aboutUsTxt3", "aboutUsTxt4", "aboutUsTxt5", "aboutUsTxt6", "aboutUsTxt8"}) {
            assertEquals(Layout.JUSTIFICATION_MODE_INTER_WORD, ((TextView) driver.find(id)).getJustificationMode());
        }
        driver.tap("txtContent7_url");
        // driver.started records launched intents in order, so its last entry is the one this tap
        // just sent.
        Intent browser = driver.started.get(driver.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.app-site.example", browser.getDataString());
    }

    @Test
    public void shareAppOffersTheAppsTextAndLink() throws Exception {
        // Entry 15 opens the share screen. btnContinue sends an ACTION_SEND wrapped in a chooser,
        // so the send intent is read from the chooser's EXTRA_INTENT.
        openDrawerEntry(driver, 15);
        driver.tap("btnContinue");
        Intent chooser = driver.started.get(driver.started.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text runs from the app name and a dash to the invite link at its end.
        assertTrue(text.startsWith(dashboard.getString(R.string.app_name) + " - "));
        assertTrue(text.endsWith("https://app-share.example/invite"));
    }

    @Test
    public void notificationsAndShareAppSurviveTheDashboardBeingRecreated() throws Exception {
        MyFirebaseMessagingServiceTest.push("1", "Notice 1", "Text 1", "");
        openDrawerEntry(driver, 7);
        // recreate builds a new activity instance, so the list is looked up again by id rather
        // than reused.
        driver.top().recreate();
        driver.settle();
        assertEquals(1, laidOut("rvNotificationList").getAdapter().getItemCount());

        openDrawerEntry(driver, 15);
        driver.top().recreate();
        driver.settle();
        // driver.top() is cast here because the dashboard field still points at the instance that
        // recreate destroyed.
        assertTrue(content((DashboardActivity) driver.top()) instanceof ShareAppFragment);
        driver.tap("btnContinue");
        assertEquals(Intent.ACTION_CHOOSER, driver.started.get(driver.started.size() - 1).getAction());
    }
}

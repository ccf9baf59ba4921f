/*
 * Drives MyFirebaseMessagingService.onMessageReceived with a RemoteMessage built from four data
 * keys, then checks the row written through DatabaseHelper, the single posted notification, and
 * the NotificationDetailActivity its saved intent opens. The image URL points at the StubServer
 * started for each test, so the detail screen has an image to show.
 */
package com.ws.divyabharat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.activity.NotificationDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.database.DatabaseHelper;
import app.model.NotificationModel;
import stubserver.StubServer;

/** A push arrives: it is stored, and the notification it posts opens the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Delivers a push through the app's messaging service, as the push service does. */
    public static void push(String id, String title, String description, String image) {
        // Each push creates a fresh service instance; the key names are the ones whose values the
        // assertions below find stored and posted.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app").addData("NotificationID", id).addData("NotificationTitle", title)
                        .addData("Description", description).addData("NotificationImage", image).build());
    }

    @Test
    public void pushIsStoredAndItsNotificationOpensTheDetail() throws Exception {
        AppDriver driver = new AppDriver(server);
        String image = server.baseUrl() + "/media/gita.png";
        push("n1", "Gita Jayanti", "<p>Read chapter 12 today.</p>", image);

        List<NotificationModel> rows = DatabaseHelper.getNotifications();
        // Exactly one row is expected, so the database holds nothing from earlier pushes when this
        // test starts.
        assertEquals(1, rows.size());
        assertEquals("Gita Jayanti", rows.get(0).notificationTitle);
        assertEquals("<p>Read chapter 12 today.</p>", rows.get(0).description);

        NotificationManager manager = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // The content text carries the title; the HTML description appears only in the detail
        // screen's WebView.
        assertEquals("Gita Jayanti", shadowOf(posted.get(0)).getContentText().toString());

        // Starting the saved intent replays a tap on the notification.
        driver.start(shadowOf(posted.get(0).contentIntent).getSavedIntent());
        NotificationDetailActivity detail = (NotificationDetailActivity) driver.top();
        assertEquals("Gita Jayanti", ((TextView) driver.find("txtNotificationTitle")).getText().toString());
        assertEquals(View.VISIBLE, driver.find("imgNotification").getVisibility());
        // The description reaches the WebView as raw HTML through loadDataWithBaseURL, which the
        // shadow records.
        assertEquals("<p>Read chapter 12 today.</p>",
                shadowOf((WebView) driver.find("wvNotificationDescription")).getLastLoadDataWithBaseURL().data);
        // The image URL travels to the detail screen as the notificationImage extra of the tap
        // intent.
        assertTrue(detail.getIntent().getStringExtra("notificationImage").endsWith("gita.png"));
    }
}

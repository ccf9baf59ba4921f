/*
 * Tests the splash screen's start flow against a stub server: the version check leading to
 * ForceUpdateActivity, the offline start that depends on stored granths, the three-permission
 * request and its denial paths, and shared deep links. Each test builds its own AppDriver, and the
 * server is started and stopped around each test. The link tests first make a real link through
 * the player's share button, then hand it back as a browser VIEW intent, so the link is checked
 * round trip between share and open.
 */
package com.ws.divyabharat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Browser;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.database.DatabaseHelper;
import stubserver.StubServer;

/** The start: version, device check and update prompt, offline start, permission gate, shared links. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String dialogMessage() {
        // Reads the standard message view of the dialog on screen; with no dialog shown, this
        // throws a NullPointerException.
        return ((TextView) AppDriver.shownDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void offline(AppDriver driver) {
        // A null active network makes the app see no connection at all.
        shadowOf((ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void newerAppVersionOffersUpdateAndLaterStoresTheContentVersions() throws Exception {
        // The server reports version 2.0 with the update not forced, while the app shows "Version
        // 1.0", so the update screen appears with its later button.
        server.setAppVersion(2.0, false);
        AppDriver driver = new AppDriver(server).launch();
        assertTrue(driver.top() instanceof ForceUpdateActivity);
        assertEquals(View.VISIBLE, driver.find("later_btn").getVisibility());

        driver.tap("later_btn");
        assertTrue(driver.top() instanceof LoginActivity);
        SharedPreferences prefs = driver.app.getSharedPreferences("AppPreferences", 0);
        // The stub server hands out content versions 2 to 10 in this key order, so index i expects
        // i + 2: VERSION_AUDIO is 2 and VERSION_TRANSLATION_LIST is 10. The default of -1 shows up
        // when a key was never stored.
        String[] keys = {"VERSION_AUDIO", "VERSION_CATEGORY", "VERSION_TEMPLE", "VERSION_LANGUAGE", "VERSION_FENRONOR_LIST",
                "VERSION_CHAPTER_LIST", "VERSION_SHLOK_LIST", "VERSION_MEANING_LIST", "VERSION_TRANSLATION_LIST"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], i + 2, prefs.getInt(keys[i], -1));
        }
    }

    @Test
    public void forcedUpdateOnlyOpensTheStorePage() throws Exception {
        server.setAppVersion(2.0, true);
        AppDriver driver = new AppDriver(server).launch();
        assertTrue(driver.top() instanceof ForceUpdateActivity);
        assertEquals(View.GONE, driver.find("later_btn").getVisibility());

        // With the update forced, the later button is gone, and update both finishes the screen
        // and opens the store page as the first started intent.
        driver.tap("update_btn");
        assertTrue(driver.finished());
        Intent store = driver.started.get(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ws.divyabharat", store.getDataString());
    }

    @Test
    public void offlineWithoutGranthsShowsTheInternetErrorAndOkCloses() throws Exception {
        AppDriver driver = new AppDriver(server);
        offline(driver);
        driver.launch();
        assertTrue(driver.top() instanceof SplashScreenActivity);
        assertEquals("Version 1.0", ((TextView) driver.find("app_version")).getText().toString());
        assertEquals(driver.app.getString(R.string.internet_error_message), dialogMessage());

        driver.tap("android:button1");
        assertTrue(driver.finished());
    }

    @Test
    public void offlineWithStoredGranthsOpensTheDashboard() throws Exception {
        // Going online first as a guest and opening the granth section stores granths in the
        // database; the next assertion guards that precondition.
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2").tap("txtDivyaFenronor");
        assertTrue(DatabaseHelper.getAllGranths().size() > 0);

        offline(driver);
        // The relaunch uses the package's launch intent, as the launcher would.
        driver.start(driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName()));
        assertTrue(driver.top() instanceof SplashScreenActivity);
        // Moving the clock 1 s forward lets the splash's delayed step run before the dashboard is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        driver.settle();
        assertTrue(driver.top() instanceof DashboardActivity);
        // The default of 0 differs from the expected 1, so a missing POSITION extra fails the
        // assertion.
        assertEquals(1, driver.top().getIntent().getIntExtra("POSITION", 0));
    }

    @Test
    public void permissionGate() throws Exception {
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        AppDriver driver = new AppDriver(server);
        // All three permissions start denied, so the launch must request them under code 125.
        shadowOf(driver.app).denyPermissions(asked);
        driver.launch();
        SplashScreenActivity splash = (SplashScreenActivity) driver.top();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(125, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);

        // Denied with "explain": the rationale; its positive button opens the app's settings page.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The rationale flag set for the write permission is what sends a denial down the
        // rationale dialog path.
        shadowOf(driver.app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // The result is delivered by calling the callback directly, with the same request code.
        splash.onRequestPermissionsResult(125, asked, denied);
        driver.settle();
        assertEquals(driver.app.getString(R.string.storage_permission_message), dialogMessage());
        driver.tap("android:button1");
        Intent settings = driver.started.get(driver.started.size() - 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ws.divyabharat", settings.getDataString());

        // Asked again, the user grants them: the start goes on.
        shadowOf(driver.app).grantPermissions(asked);
        // 0 is PackageManager.PERMISSION_GRANTED for each of the three, so the start goes on to
        // the login screen.
        splash.onRequestPermissionsResult(125, asked, new int[]{0, 0, 0});
        driver.settle();
        assertTrue(driver.top() instanceof LoginActivity);
    }

    @Test
    public void aDenialWithNoRationaleIsNotAskedAgainAndOffersTheSettings() throws Exception {
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        AppDriver driver = new AppDriver(server);
        shadowOf(driver.app).denyPermissions(asked);
        driver.launch();
        // No rationale is set, so the refusal leads straight to the settings dialog, not to a
        // second request.
        assertFalse(driver.refuseLastRequest(driver.top()));
        assertEquals(driver.app.getString(R.string.storage_permission_message), dialogMessage());
        driver.tap("android:button1");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, driver.started.get(driver.started.size() - 1).getAction());
    }

    @Test
    public void permissionRationaleNegativeClosesTheSplash() throws Exception {
        AppDriver driver = new AppDriver(server);
        shadowOf(driver.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.launch();
        SplashScreenActivity splash = (SplashScreenActivity) driver.top();
        shadowOf(driver.app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // The rationale flag is set after launch, so checkPermissions() is called again to reach
        // the rationale dialog; its negative button closes the splash.
        splash.checkPermissions();
        driver.settle().tap("android:button2");
        assertTrue(driver.finished());
    }

    /** The link the player's share button puts on the share sheet. */
    private static String sharedLink(AppDriver driver) throws Exception {
        RecyclerView music = (RecyclerView) driver.find("rvMusicList");
        // Layout is forced so row 0 exists to click. Clicking it opens the player, where share is
        // tapped.
        music.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        music.layout(0, 0, 720, music.getMeasuredHeight());
        music.getChildAt(0).performClick();
        driver.settle().tap("imgShare");
        Intent send = driver.started.get(driver.started.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The link begins at the stub share host; if that host were missing from the text, indexOf
        // would return -1 and substring would throw.
        return text.substring(text.indexOf("https://app-share.example/"));
    }

    /** A tap on the link, as a browser hands it to the app. */
    private static Intent linkTapped(String link) {
        // The explicit class sends the link to the splash, and the application id extra marks it
        // as handed over by a browser.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName("com.ws.divyabharat", SplashScreenActivity.class.getName())
                .putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.chrome");
    }

    @Test
    public void sharedAudioLinkOpensThePlayerWithThatAudio() throws Exception {
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2");
        String link = sharedLink(driver);

        driver.start(linkTapped(link));
        assertTrue(driver.top() instanceof PlayerActivity);
        Intent opened = driver.top().getIntent();
        assertEquals("a0000000-0000-4000-8000-000000000001", opened.getStringExtra("audioId"));
        assertEquals("Govind Bolo", opened.getStringExtra("audioName"));
        assertEquals(server.baseUrl() + "/media/audio01.wav", opened.getStringExtra("audioFilePath"));
        assertEquals("Asha Devi", opened.getStringExtra("audioSingerName"));
        // Masking with the three flags checks that the player opens in a new, cleared task, while
        // any other flags are ignored.
        int fresh = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(fresh, opened.getFlags() & fresh);
    }

    @Test
    public void aLinkThatOpensNoPlayerLetsTheStartGoOn() throws Exception {
        // Each query lacks something the player link needs: it is marked web-only, it has no
        // deeplink path, it names a shlok, it has no identifier, or its description is a lone "{"
        // that is not valid JSON. Every one must fall through to login.
        String[] queries = {"$web_only=true&$3p=site", "$canonical_identifier=audio",
                "$canonical_identifier=shlok&$android_deeplink_path=divyabharat",
                "$android_deeplink_path=divyabharat", "$canonical_identifier=audio&$og_description=%7B&$android_deeplink_path=divyabharat"};
        for (String query : queries) {
            // A fresh driver for each query, so no activity stack carries over between cases.
            AppDriver driver = new AppDriver(server).start(linkTapped("https://app-share.example/?" + query));
            assertTrue(query, driver.top() instanceof LoginActivity);
        }
    }

    @Test
    public void aSharedLinkOfAnotherPlayerLetsTheStartGoOn() throws Exception {
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2");
        // Swapping the player type inside the encoded description turns the link into one for
        // another player; the start then goes on to the dashboard with no dialog shown.
        String chapterLink = sharedLink(driver).replace("music_audio_player", "fenronor_audio_player");

        driver.start(linkTapped(chapterLink));
        assertTrue(driver.top() instanceof DashboardActivity);
        assertNull(AppDriver.shownDialog());
    }
}

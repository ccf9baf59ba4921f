/*
 * Tests the login screen against the stub server. Signing up with a name moves to the dashboard
 * and stores the name and a non-empty FCM token on the server for the device, and a second launch
 * goes straight to the dashboard. The tests also check that a server refusal shows the server's
 * own error text as a toast, and that back asks before leaving: cancel keeps the screen and
 * confirm finishes it.
 */
package com.ws.divyabharat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.network.ApiClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

/** Login: sign up by name (the server then knows the device), the server's refusal, the exit question. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private JsonObject deviceRecord() throws Exception {
        // Posts an empty JSON body to the stub server's device-check endpoint, for the DeviceID
        // under which the sign-up below is expected to be found.
        Request ask = new Request.Builder().url(server.baseUrl() + "/api/UserProfiles/IsDeviceExistV2?DeviceID=5eed0000c0ffee01")
                .post(RequestBody.create(MediaType.parse("application/json"), "")).build();
        // Goes through the app's own OkHttp client with a synchronous execute, so the reply
        // reflects the sign-up already done, and the body is parsed as a JSON object.
        return JsonParser.parseString(ApiClient.getInstance().client.newCall(ask).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void signUpWithANameRegistersTheDeviceAndItIsKnownAtTheNextStart() throws Exception {
        AppDriver driver = new AppDriver(server).launch();
        assertTrue(driver.top() instanceof LoginActivity);
        driver.tap("btnSignUp");
        // An empty name is refused on the device with an error on the field, and the login screen
        // stays on top.
        assertEquals("Username is required!", ((EditText) driver.find("edtUserName")).getError().toString());
        assertTrue(driver.top() instanceof LoginActivity);

        driver.type("edtUserName", "Asha").tap("btnSignUp");
        assertTrue(driver.top() instanceof DashboardActivity);
        // The welcome toast joins fixed text with the app name from resources.
        assertEquals("Thanks for register, Welcome to " + driver.app.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        JsonObject saved = deviceRecord().getAsJsonObject("lstResult");
        assertEquals("Asha", saved.get("user_name").getAsString());
        // The device record under lstResult must hold the typed name and a non-empty FCM token.
        assertFalse(saved.get("user_device_fcmtoken").getAsString().isEmpty());

        // A new driver on the same server skips login, since the device is now known.
        assertTrue(new AppDriver(server).launch().top() instanceof DashboardActivity);
    }

    @Test
    public void theServersErrorMessageShowsWhenItRefuses() throws Exception {
        AppDriver driver = new AppDriver(server);
        // A device that reports no id: the server refuses the profile.
        Settings.Secure.putString(driver.app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        // The empty id is written before launch, so the app reads it; the guest tap then meets the
        // server's refusal and the login screen stays.
        driver.launch().tap("btnGuest");
        assertTrue(driver.top() instanceof LoginActivity);
        assertEquals("user_deviceId is required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        // Back on the login screen opens a dialog: button2 closes it and keeps the screen
        // unfinished, and button1 finishes the app.
        AppDriver driver = new AppDriver(server).launch().back();
        assertNotNull(AppDriver.shownDialog());
        driver.tap("android:button2");
        assertNull(AppDriver.shownDialog());
        assertTrue(driver.top() instanceof LoginActivity);
        assertFalse(driver.top().isFinishing());

        driver.back().tap("android:button1");
        assertTrue(driver.finished());
    }
}

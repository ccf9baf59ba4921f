/*
 * Runs ApiRequestTask against a local StubServer inside a bare AppCompat host and checks both
 * outcomes of a request. On success, the loading dialog shows while the call is in flight, and the
 * JSON answer reaches the callback parsed into AllAudioData on the main thread. With the server
 * already stopped, the loading dialog gives way to the slow-connection dialog and the callback
 * never fires. Both tests pump the paused main looper until the background result has been posted
 * back.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.model.AllAudioData;

import com.ws.divyabharat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.AppRouting;
import stubserver.StubServer;

/** The app's HTTP layer (ApiRequestTask -> ApiClient) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTaskTest {

    /** A plain host screen for the task's loading and slow-connection dialogs. */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the AppCompat activity and the dialogs the
            // task shows on it are built with an AppCompat theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    private StubServer server;

    @After
    public void stopServer() {
        // The null check keeps teardown from failing if a test ends before its server was started.
        if (server != null) server.stop();
    }

    /**
     * Robolectric holds main-looper work until it is idled, so the task's result, posted from its
     * background thread, only arrives while this loop runs. The loop gives up after 10 seconds
     * without failing, and the assertions that follow report the timeout.
     */
    private static void runMainLooperUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs anything posted just as the condition turned true, such as dismissing
        // the loading dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answerArrivesParsedOnTheMainThreadWhileTheLoadingDialogShows() throws Exception {
        server = StubServer.start();
        AppRouting.pointAppAt(server);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        AtomicReference<Object> answer = new AtomicReference<>();
        AtomicBoolean onMainThread = new AtomicBoolean();

        ApiRequestTask task = new ApiRequestTask(activity, "http://api.audio-library.example/api/OfflineApp/GetAllAudioData",
                result -> {
                    onMainThread.set(Looper.myLooper() == Looper.getMainLooper());
                    answer.set(result);
                }, "SIMPLE_POST", AllAudioData.class);
        task.execute("");

        // The loading dialog is shown synchronously from execute(), before any answer arrives.
        assertSame(task.loadingDialog, ShadowDialog.getLatestDialog());
        assertTrue(task.loadingDialog.isShowing());
        runMainLooperUntil(() -> answer.get() != null);

        AllAudioData data = (AllAudioData) answer.get();
        assertNotNull(data);
        assertTrue(onMainThread.get());
        assertTrue(data.formResult.entryStatus);
        assertEquals(3, data.lstLanguage.size());
        assertEquals("Popular", data.lstCategory.get(0).categoryName);
        assertEquals(4, data.lstPopular.size());
        assertEquals("Govind Bolo", data.lstPopular.get(0).audioName);
        // The parsed file path starts with the server's own base URL, so a later download of this
        // track would reach the same server.
        assertEquals(server.baseUrl() + "/media/audio01.wav", data.lstPopular.get(0).fileFilepath);
        assertFalse(task.loadingDialog.isShowing());
    }

    @Test
    public void serverDownShowsTheSlowConnectionDialogInstead() throws Exception {
        server = StubServer.start();
        AppRouting.pointAppAt(server);
        // Stopping the server before the request makes the connection fail.
        server.stop();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        AtomicReference<Object> answer = new AtomicReference<>();

        ApiRequestTask task = new ApiRequestTask(activity, "http://api.audio-library.example/api/OfflineApp/GetAllAudioData",
                answer::set, "SIMPLE_POST", AllAudioData.class);
        task.execute("");
        assertTrue(task.loadingDialog.isShowing());
        // Both conditions are awaited, because the task can report FINISHED before the
        // slow-connection dialog has replaced the loading dialog.
        runMainLooperUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED
                && ShadowDialog.getLatestDialog() != task.loadingDialog);

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        TextView message = shown.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.internet_connection_slow), message.getText().toString());
        assertFalse(task.loadingDialog.isShowing());
        // On failure the callback is never invoked, not even with null.
        assertNull(answer.get());
    }
}

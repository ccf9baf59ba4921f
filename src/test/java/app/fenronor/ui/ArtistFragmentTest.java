/*
 * Drives the app through AppDriver against a local StubServer to the singers screen and checks the
 * rows built from the server's singer list. It then checks the search box: typing shows its clear
 * button, and the clear button empties the text and hides itself again. In both states the list
 * keeps its four entries.
 */
package app.fenronor.ui;

import static app.fenronor.ui.DownloadedMusicFragmentTest.drawer;
import static app.fenronor.ui.DownloadedMusicFragmentTest.row;
import static app.fenronor.ui.DownloadedMusicFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Singers from the drawer: the server's list with images; the search box only shows its clear button. */
@RunWith(RobolectricTestRunner.class)
public class ArtistFragmentTest {
    /**
     * Started fresh before each test and stopped after it, so no test sees another's server.
     */
    StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheSingersAndTheSearchBoxKeepsTheList() throws Exception {
        // Launches the app, taps the guest button, then taps the dialog's negative button
        // (android:button2).
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2");
        // Drawer position 3 is the singers entry; the shared helper clicks it and waits for the
        // app to settle.
        drawer(driver, 3);
        assertEquals("Singers", ((TextView) driver.find("txtTitle")).getText().toString());
        RecyclerView singers = (RecyclerView) driver.find("rvArtistList");
        assertEquals(4, singers.getAdapter().getItemCount());
        View first = row(singers, 0);
        assertEquals("Asha Devi", text(first, R.id.txtTitle));
        assertEquals("Sings bhajans in Hindi.", text(first, R.id.txtDescription));
        // -1 from getCreatedFromResId means the drawable was not made from a resource, so the row
        // shows a loaded image rather than a placeholder.
        assertEquals(-1, shadowOf(((ImageView) first.findViewById(R.id.imgSinger)).getDrawable()).getCreatedFromResId());

        View clear = driver.find("cancel_search_option");
        assertEquals(View.GONE, clear.getVisibility());
        // Typing shows the clear button, yet the adapter still holds all 4 singers.
        driver.type("search_text_data", "Ravi");
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(4, singers.getAdapter().getItemCount());

        // The clear button empties the box and hides itself; the list stays visible with all 4
        // entries.
        driver.tap("cancel_search_option");
        assertEquals("", ((EditText) driver.find("search_text_data")).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(4, singers.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, singers.getVisibility());
    }
}

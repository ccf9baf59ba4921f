package app.fenronor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayer;
import com.ws.divyabharat.AppDriver;
import com.ws.divyabharat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The Video tab: the server's list, search and clear, a tap plays, add to queue, the info dialog. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeVideoFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // queueItems is static and would keep the previous test's queue. The queue check further
        // down depends on it starting empty.
        YoutubeVideoFragment.queueItems.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Row i of a list, laid out as the screen shows it. */
    private static View row(View list, int i) {
        // A RecyclerView has no child rows until it is measured and laid out. The width is exactly
        // 720 and the height is at most 1280, so only the rows that fit exist. getChildAt(i) is
        // the i-th laid-out child.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return ((RecyclerView) list).getChildAt(i);
    }

    private static String text(AppDriver driver, String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /** Keeps what the app hands the player through loadVideo, the call it plays a video with. */
    private static final class Told implements YouTubePlayer {
        String videoId;
        int startMillis;

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            this.startMillis = timeMillis;
        }

        /**
         * Nothing in the test drives player states, so the listener is accepted and dropped.
         */
        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        }
    }

    @Test
    public void videosListSearchPlayQueueAndInfo() throws Exception {
        AppDriver driver = new AppDriver(server).launch().tap("btnGuest").tap("android:button2").tap("txtDivyaVideo");
        YoutubeVideoFragment fragment = (YoutubeVideoFragment) ((AppCompatActivity) driver.top())
                .getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        Told told = new Told();
        // This is set after the tab has opened, so every later play goes to told.
        fragment.youTubePlayer = told;
        // Only the active videos come from the server.
        assertEquals(4, ((RecyclerView) driver.find("rvMoreVideoList")).getAdapter().getItemCount());

        // A query that matches nothing lists nothing; clear takes the results away.
        driver.type("search_text_data", "zzz");
        View results = driver.find("rvSearchVideoList");
        assertEquals(0, ((RecyclerView) results).getAdapter().getItemCount());
        driver.tap("cancel_search_option");
        assertEquals("", text(driver, "search_text_data"));
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, driver.find("cancel_search_option").getVisibility());

        // A found video plays from the start time its link carries (?t=1m30s).
        driver.type("search_text_data", "gita");
        assertEquals(1, ((RecyclerView) results).getAdapter().getItemCount());
        row(results, 0).performClick();
        // 1m30s is 60 + 30 = 90 s, which is 90000 ms.
        driver.settle();
        assertEquals("vid00000004", told.videoId);
        assertEquals(90000, told.startMillis);
        assertEquals("Gita Chapter 1", text(driver, "txtPlayingTitle"));
        assertEquals("John Das", text(driver, "txtPlayingSinger"));

        // A tap on the main list plays that video from its &t=20s.
        row(driver.find("rvMoreVideoList"), 1).performClick();
        driver.settle();
        assertEquals("vid00000002", told.videoId);
        // &t=20s gives 20 × 1000 = 20000 ms.
        assertEquals(20000, told.startMillis);

        // Add to queue: the queue shows it and keeps it when the tab is opened again.
        driver.type("search_text_data", "aarti");
        row(results, 0).findViewById(R.id.imgAddQueue).performClick();
        driver.settle();
        // Adding to the queue also clears the search box.
        assertEquals("", text(driver, "search_text_data"));
        // Switching to another tab and back rebuilds the video tab. The queue row shown afterwards
        // comes from the static queueItems.
        driver.tap("txtDivyaSangeeth").tap("txtDivyaVideo");
        assertEquals(View.VISIBLE, driver.find("queue_layout").getVisibility());
        assertEquals("Morning Aarti", ((TextView) row(driver.find("rvQueueList"), 0).findViewById(R.id.txtVideoTitle)).getText().toString());

        // The info dialog tells what the tab is and closes from its icon.
        driver.tap("imgInfo");
        assertEquals(driver.app.getString(R.string.divya_video), text(driver, "dialog_title"));
        driver.tap("cancel_icon");
        assertNull(AppDriver.shownDialog());
    }
}

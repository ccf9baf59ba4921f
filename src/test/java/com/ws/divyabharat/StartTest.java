package com.ws.divyabharat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.activity.DashboardActivity;
import com.ws.divyabharat.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The way a new user goes: splash, login (the server does not know the device), guest, dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newUserReachesTheDashboardWithTheMusicList() throws Exception {
        AppDriver driver = new AppDriver(server).launch();
        assertTrue(driver.top() instanceof LoginActivity);

        driver.tap("btnGuest").tap("android:button2");
        assertTrue(driver.top() instanceof DashboardActivity);
        for (String tab : new String[]{"txtDivyaSangeeth", "txtDivyaFenronor", "txtDivyaPrashnottari", "txtDivyaVideo"}) {
            assertEquals(View.VISIBLE, driver.find(tab).getVisibility());
        }
        RecyclerView music = (RecyclerView) driver.find("rvMusicList");
        assertEquals(4, music.getAdapter().getItemCount());
        music.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        music.layout(0, 0, 720, music.getMeasuredHeight());
        assertEquals("Govind Bolo", ((TextView) music.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
    }
}

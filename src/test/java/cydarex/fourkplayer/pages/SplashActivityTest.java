package cydarex.fourkplayer.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;


import app.security.StringResolver;

import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.SeriesModel;

import data.ContentRepository;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    StubServer server;

    @Before
    public void startPanel() throws Exception {
        server = new StubServer(Paths.get("stubs/data"), 0);
        ContentRepository.instance = null;
    }

    @After
    public void stopPanel() {
        server.stop();
    }

    static void settle(SplashActivity activity) throws InterruptedException {
        for (int i = 0; i < 100 && activity.gifImageView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    static void panelAt(String url, String mac) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("panel_host", url).putString("mac_address", mac).commit();
    }

    /** The playlist the user opened last time, as PlaylistActivity keeps it. */
    static void lastPlaylist(int position) {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putInt(StringResolver.decode("ScKit-71add6bbfcc4f36309e452383d0bae9251079be9cafd6a0e1ba238f6c00237d3", "ScKit-e18ee0cf17c05442"), position).commit();
    }

    @Test
    public void loadsTheLastPlaylistIntoTheStore() throws Exception {
        panelAt(server.url(), "0A:1B:2C:3D:4E:5F");
        lastPlaylist(0);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(activity);
        assertEquals(4 + 3, MyApp.vodCategories.size());
        assertEquals(2 + 3, MyApp.sharedList.size());
        assertEquals(4, activity.session.realm.where(EPGChannel.class).count());
        assertEquals(4, activity.session.realm.where(MovieModel.class).count());
        assertEquals(3, activity.session.realm.where(SeriesModel.class).count());
        assertEquals(server.url(), activity.session.getServerUrl());
    }

    @Test
    public void aBrokenLastPlaylistLoadsNothing() throws Exception {
        panelAt(server.url(), "0A:1B:2C:3D:4E:5F");
        lastPlaylist(1);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(activity);
        assertEquals(0, MyApp.vodCategories.size());
        assertEquals("", activity.session.getServerUrl());
    }

    @Test
    public void loadsTheAccountOfThisDevice() throws Exception {
        panelAt(server.url(), "0A:1B:2C:3D:4E:5F");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(activity);
        assertEquals(View.GONE, activity.gifImageView.getVisibility());
        assertEquals(1, activity.session.getAppInfo().getIs_trial());
        assertEquals(3, activity.items.size());
        assertEquals("Home TV", activity.currentInfo.getResult().get(0).getName());
    }

    @Test
    public void newDeviceGetsATrialAccount() throws Exception {
        panelAt(server.url(), "00:00:00:00:00:01");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(activity);
        assertEquals(1, activity.session.getAppInfo().getIs_trial());
        assertEquals(0, activity.items.size());
    }

    @Test
    public void panelDownRetriesThreeTimesThenStops() throws Exception {
        String url = server.url();
        server.stop();
        panelAt(url, "0A:1B:2C:3D:4E:5F");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(activity);
        assertEquals(View.GONE, activity.gifImageView.getVisibility());
        assertEquals(4, activity.retryCount);
        assertNull(activity.session.getAppInfo());
    }
}

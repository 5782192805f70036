/*
 * Robolectric tests that start the splash screen against a local stub panel serving files from
 * stubs/data. Each test first writes the panel host, device MAC and, where needed, the last
 * playlist position into the "settings" preferences. It then builds the activity and waits in
 * settle until the loading animation is no longer visible before it checks the account, the stores
 * or the activation dialog. behindTheCheck carries a start past the activation dialog, and
 * exitStatus turns a System.exit into a return value, so the Exit button can be tested without
 * ending the test JVM.
 */
package cydarex.fourkplayer.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import app.fragments.ActivationFragment;


import app.security.StringResolver;

import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.SeriesModel;
import cydarex.fourkplayer.models.WordModels;

import app.state.HostState;

import data.ContentRepository;
import data.DataLoader;

import java.nio.file.Paths;
import java.security.Permission;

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
    /**
     * Built fresh before each test and stopped after it, so no test sees another test's server.
     */
    StubServer server;

    @Before
    public void startPanel() throws Exception {
        // The port is passed as 0, and tests always read the real address back through
        // server.url() rather than assume one.
        server = new StubServer(Paths.get("stubs/data"), 0);
        // Clears the static repository so the activity builds a new one instead of reusing the
        // store an earlier test filled.
        ContentRepository.instance = null;
    }

    @After
    public void stopPanel() {
        // Runs even in the test that already stopped the server itself to simulate a panel that is
        // down.
        server.stop();
    }

    /**
     * The splash once its activation dialog stands (every device here: the expiry date's pattern is a hidden
     * string, so no date parses); the start goes on behind it, as the dialog's Continue does.
     */
    public static SplashActivity behindTheCheck(SplashActivity activity) throws InterruptedException {
        // The dialog must be up before continueApp is called, so the start is settled first.
        settle(activity);
        activity.continueApp();
        return activity;
    }

    /** The status that action's System.exit ends the process with (a security manager stops it here), -1 for none. */
    public static int exitStatus(Runnable action) {
        // Kept so the JVM's own manager is put back once the action has run.
        SecurityManager previous = System.getSecurityManager();
        // A one-element array lets the anonymous manager write to a local variable, and -1 remains
        // when the action never called exit.
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exit[0] = status;
                // Throwing from checkExit stops System.exit before the process ends, and it
                // unwinds out of action.run.
                throw new SecurityException("exit");
            }

            // An empty check lets every other permission through, including the permission
            // System.setSecurityManager needs when the previous manager is restored.
            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            // A SecurityException here is the expected result of an exit, so it is swallowed.
            action.run();
        } catch (SecurityException expected) {
        } finally {
            // The restore sits in finally, so any other exception from the action still leaves the
            // previous manager in place.
            System.setSecurityManager(previous);
        }
        return exit[0];
    }

    static void settle(SplashActivity activity) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about five seconds, and stops as soon as the animation
        // is not VISIBLE. It never fails by itself, so the assertions that follow catch a start
        // that did not finish.
        for (int i = 0; i < 100 && activity.gifImageView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            // The sleep gives background work time to finish, and idling the main looper then runs
            // the callbacks it posted.
            ShadowLooper.idleMainLooper();
        }
    }

    static void panelAt(String url, String mac) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are stored before the activity reads them on
        // creation.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("panel_host", url).putString("mac_address", mac).commit();
    }

    /** The playlist the user opened last time, as PlaylistActivity keeps it. */
    static void lastPlaylist(int position) {
        // The key is resolved through StringResolver at run time, and the position is an index
        // into the device's playlists.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putInt(StringResolver.decode("ScKit-71add6bbfcc4f36309e452383d0bae9251079be9cafd6a0e1ba238f6c00237d3", "ScKit-e18ee0cf17c05442"), position).commit();
    }

    @Test
    public void loadsTheLastPlaylistIntoTheStore() throws Exception {
        panelAt(server.url(), "0A:1B:2C:3D:4E:5F");
        lastPlaylist(0);
        SplashActivity activity = behindTheCheck(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // A second settle waits only if continuing made the loading animation visible again. If it
        // did not, the loop runs zero times.
        settle(activity);
        assertEquals(4 + 3, MyApp.vodCategories.size());
        assertEquals(2 + 3, MyApp.sharedList.size());
        assertEquals(4, activity.session.realm.where(EPGChannel.class).count());
        assertEquals(4, activity.session.realm.where(MovieModel.class).count());
        assertEquals(3, activity.session.realm.where(SeriesModel.class).count());
        // The session keeps the panel address once the playlist has loaded.
        assertEquals(server.url(), activity.session.getServerUrl());
    }

    @Test
    public void aBrokenLastPlaylistLoadsNothing() throws Exception {
        panelAt(server.url(), "0A:1B:2C:3D:4E:5F");
        // With position 1 the load yields no categories and the session's server URL stays empty.
        lastPlaylist(1);
        SplashActivity activity = behindTheCheck(Robolectric.buildActivity(SplashActivity.class).setup().get());
        settle(activity);
        assertEquals(0, MyApp.vodCategories.size());
        assertEquals("", activity.session.getServerUrl());
    }

    @Test
    public void loadsTheAccountOfThisDevice() throws Exception {
        panelAt(server.url(), "0A:1B:2C:3D:4E:5F");
        // Without behindTheCheck, only the splash's own account request is exercised.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(activity);
        assertEquals(View.GONE, activity.gifImageView.getVisibility());
        assertEquals(1, activity.session.getAppInfo().getIs_trial());
        assertEquals(3, activity.items.size());
        assertEquals("Home TV", activity.currentInfo.getResult().get(0).getName());
    }

    @Test
    public void newDeviceGetsATrialAccount() throws Exception {
        // This MAC differs from the other tests' device, and the panel answers it with a trial
        // account that has no playlists.
        panelAt(server.url(), "00:00:00:00:00:01");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(activity);
        assertEquals(1, activity.session.getAppInfo().getIs_trial());
        assertEquals(0, activity.items.size());
    }

    @Test
    public void panelDownRetriesThreeTimesThenStops() throws Exception {
        // The address is read before stopping, so the preferences point at a panel that no longer
        // answers.
        String url = server.url();
        server.stop();
        panelAt(url, "0A:1B:2C:3D:4E:5F");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(activity);
        assertEquals(View.GONE, activity.gifImageView.getVisibility());
        // The counter ends at 4 while getAppInfo stays null, so the start gave up rather than
        // retrying without end.
        assertEquals(4, activity.retryCount);
        assertNull(activity.session.getAppInfo());
    }

    /** The default device's expiry date does not read (its pattern is hidden): the dialog stands blocked, nothing opens, and on a TV box its Exit ends the app. */
    @Test
    public void theActivationDialogStopsTheStartAndItsExitEndsTheApp() throws Exception {
        panelAt(server.url(), "0A:1B:2C:3D:4E:5F");
        lastPlaylist(0);
        Context context = RuntimeEnvironment.getApplication();
        // The UiModeManager shadow reports a television, which is the case in which the dialog's
        // Exit ends the app.
        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(activity);
        // An extra idle lets the dialog's fragment transaction run before it is looked up by the
        // "activation" tag.
        ShadowLooper.idleMainLooper();
        ActivationFragment dialog = (ActivationFragment) activity.getSupportFragmentManager().findFragmentByTag("activation");
        WordModels words = DataLoader.loadWords(activity);
        assertEquals(-1, dialog.host.resultCode);
        assertEquals(words.getTv_mac_expired(), dialog.titleView.getText().toString());
        assertEquals(View.GONE, dialog.descriptionView.getVisibility());
        assertEquals(words.getExit(), dialog.primaryButton.getText().toString());
        // Nothing is started while the blocking dialog stands.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The click calls System.exit(0), which exitStatus records as 0 instead of ending the test
        // run.
        assertEquals(0, exitStatus(dialog.primaryButton::performClick));
        assertTrue(activity.isFinishing());
    }

    /** With days left (resultCode 0) the dialog's Continue goes on as the splash would: the playlist opened last, then the main screen. */
    @Test
    public void withDaysLeftTheDialogsContinueOpensTheNextScreen() throws Exception {
        panelAt(server.url(), "0A:1B:2C:3D:4E:5F");
        lastPlaylist(0);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(activity);
        ActivationFragment dialog = new ActivationFragment();
        // The dialog is built by hand with resultCode 0 rather than taken from the splash, to
        // reach the days-left case.
        dialog.host = new HostState(0, activity);
        dialog.show(activity.getSupportFragmentManager(), "days left");
        ShadowLooper.idleMainLooper();
        assertEquals(DataLoader.loadWords(activity).getStr_continue(), dialog.primaryButton.getText().toString());
        dialog.primaryButton.performClick();
        // A one-element array lets the polling lambda keep the intent it found.
        android.content.Intent[] next = new android.content.Intent[1];
        // getNextStartedActivity removes each intent it returns, so the loop keeps the first
        // non-null one and the check runs on it.
        MainScreen.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}

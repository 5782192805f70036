/*
 * Robolectric tests of the main screen's top level, each with a fresh StubServer and a main screen
 * that MainScreen.open settles on playlist 0. menu reads the side menu's entry names from
 * firstSettingsAdapter, and pick clicks the grid row at that name's index. setting finds the
 * settings list row with a matching label and clicks it, so SettingsFragment must already be
 * current. The tests cover the sections, the settings toggles, the live fullscreen keys, Back
 * before exiting, mute, the clock and the account dialog.
 */
package cydarex.fourkplayer.pages;

import static cydarex.fourkplayer.pages.MainScreen.await;
import static cydarex.fourkplayer.pages.MainScreen.idle;
import static cydarex.fourkplayer.pages.MainScreen.key;
import static cydarex.fourkplayer.pages.MainScreen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import app.data.SettingItem;
import app.fragments.AccountInfoFragment;
import app.options.PickerItem;
import app.player.SettingsFragment;
import app.player2.PlayerOverlayFragment;
import app.playback.VodFragment;
import app.series.ui.SeriesBrowseFragment;
import app.ui.home.HomeFragment;

import dialogs.ConfirmDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    StubServer server;
    MainActivity main;

    @Before
    public void start() throws Exception {
        server = new StubServer(Paths.get("stubs/data"), 0);
        main = MainScreen.open(server, 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    List<String> menu() {
        List<String> names = new ArrayList<>();
        for (PickerItem item : main.firstSettingsAdapter.items) names.add(item.name);
        return names;
    }

    /** Clicks the menu entry with that name, as the remote's OK on it does. */
    void pick(String name) {
        // indexOf gives -1 for a name not in the menu, and MainScreen.row then finds no view
        // holder, so the lookup throws instead of clicking.
        row(main.videoContentGridView, menu().indexOf(name)).performClick();
        idle(100);
    }

    /** Clicks the settings row with that label. */
    void setting(String label) {
        SettingsFragment settings = (SettingsFragment) main.getCurrentFragment();
        int position = -1;
        for (int i = 0; i < settings.items.size(); i++) {
            // The last matching label wins. With no match, position stays -1 and the row lookup
            // fails.
            if (((SettingItem) settings.items.get(i)).name.equals(label)) position = i;
        }
        row(settings.binding.epgList, position).performClick();
        idle(100);
    }

    @Test
    public void theMenuNamesTheSectionsAndHidingMoviesInSettingsRemovesIt() {
        assertEquals(List.of("Channels", "Movies", "Series", "Settings"), menu());
        main.settingsImage.performClick();
        idle(100);
        // The labels come from main.wordModels, so the test uses whatever text the app shows.
        // Hiding movies removes that entry and leaves three items in the menu grid.
        setting(main.wordModels.getHide_movies());
        assertEquals(List.of("Channels", "Series", "Settings"), menu());
        assertEquals(3, main.videoContentGridView.getAdapter().getItemCount());
        setting(main.wordModels.getShow_movies());
        assertEquals(List.of("Channels", "Movies", "Series", "Settings"), menu());
    }

    @Test
    public void eachSectionGoesInTheContainerAndIsMarkedInTheMenu() {
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);
        pick("Channels");
        assertTrue(main.getCurrentFragment() instanceof PlayerOverlayFragment);
        // selected is not the menu index: Channels sits at index 0 yet is expected as 1, and
        // Settings at index 3 as 5.
        assertEquals(1, main.firstSettingsAdapter.selected);
        pick("Movies");
        assertTrue(main.getCurrentFragment() instanceof VodFragment);
        pick("Series");
        assertTrue(main.getCurrentFragment() instanceof SeriesBrowseFragment);
        pick("Settings");
        assertTrue(main.getCurrentFragment() instanceof SettingsFragment);
        assertEquals(5, main.firstSettingsAdapter.selected);
        // The search icon opens SearchResultsFragment. The back button then returns home and
        // resets the static currentMode to 0.
        main.rightSearchImage.performClick();
        idle(100);
        assertTrue(main.getCurrentFragment() instanceof search.SearchResultsFragment);
        main.btnBackImage.performClick();
        idle(100);
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);
        assertEquals(0, MainActivity.currentMode);
    }

    /**
     * On a TV (touch mode off) in live fullscreen, Up and Down change the channel on every press, the
     * remote reaches the info bar's buttons while it shows, and Up still changes the channel once it
     * hides; Back leaves fullscreen.
     */
    @Test
    public void inLiveFullscreenUpThenOtherKeysChangeTheChannelAndBackLeaves() {
        // With touch mode off, focus moves the way a TV remote moves it. The first channel row is
        // clicked twice before any key is pressed.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        pick("Channels");
        PlayerOverlayFragment live = (PlayerOverlayFragment) main.getCurrentFragment();
        row(live.channelGrid, 0).performClick();
        row(live.channelGrid, 0).performClick();
        // Two Ups end on stream 103 and one Down returns to 102, so each press moves exactly one
        // channel.
        key(main, KeyEvent.KEYCODE_DPAD_UP);
        key(main, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("103", live.currentStreamId);
        key(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("102", live.currentStreamId);
        // Right steps onto the bar's buttons, then along them: a key the screen leaves, the window moves the focus with.
        for (int i = 0; i < 12 && !live.audioTrackButton.hasFocus(); i++) {
            // When the activity does not consume Right, the test does the window's part: it
            // searches right from the focused view and requests focus there. The loop stops after
            // 12 steps or once the audio track button has focus.
            if (!main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))) {
                main.secondRelativeLayout.findFocus().focusSearch(View.FOCUS_RIGHT).requestFocus(View.FOCUS_RIGHT);
            }
        }
        key(main, KeyEvent.KEYCODE_DPAD_CENTER);
        // The stand-in's stream has no audio track to list.
        assertEquals("No results", ShadowToast.getTextOfLatestToast());
        // The info bar hides after 5 s.
        idle(5000);
        assertEquals(View.GONE, live.overlayContainer.getVisibility());
        // With the bar hidden, Up changes the channel again, and CHANNEL_DOWN does too. The digit
        // 3 with 2 s of looper time then tunes stream 103.
        key(main, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("103", live.currentStreamId);
        key(main, KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertEquals("102", live.currentStreamId);
        key(main, KeyEvent.KEYCODE_3);
        idle(2000);
        assertEquals("103", live.currentStreamId);
        key(main, KeyEvent.KEYCODE_BACK);
        assertFalse(live.fullscreen);
    }

    @Test
    public void backGoesToTheMenuThenAsksBeforeExiting() {
        // The first Back only moves the focus to the menu grid and opens no dialog. The second
        // shows a ConfirmDialog tagged with main.appWord; No removes it and the activity keeps
        // running.
        main.secondRelativeLayout.requestFocus();
        key(main, KeyEvent.KEYCODE_BACK);
        assertTrue(main.videoContentGridView.hasFocus());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(main.appWord));
        key(main, KeyEvent.KEYCODE_BACK);
        ConfirmDialog confirm = (ConfirmDialog) main.getSupportFragmentManager().findFragmentByTag(main.appWord);
        assertEquals("Exit", confirm.title);
        assertEquals("Do you want to exit the app?", confirm.message);
        confirm.noButton.performClick();
        idle(100);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(main.appWord));
        assertFalse(main.isFinishing());
    }

    @Test
    public void theMuteKeyAndIconMuteAndUnmuteTheMediaVolume() {
        // Mute is checked on the system's music stream, so the key and the icon must change
        // AudioManager's state, not only the currentMute flag.
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        key(main, KeyEvent.KEYCODE_VOLUME_MUTE);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertTrue(main.currentMute);
        main.muteImage.performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theClockFollowsTheTimeFormatAndTheShowClockSetting() {
        // The default clock is 12-hour with AM/PM, and time_format 1 makes it 24-hour once a full
        // minute of looper time has passed. Hiding the clock hides the whole bottomMenuLayout.
        assertTrue(main.clockText.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        main.listAdapter.preferences.edit().putInt("time_format", 1).commit();
        idle(60000);
        assertTrue(main.clockText.getText().toString().matches("\\d\\d:\\d\\d"));
        main.settingsImage.performClick();
        idle(100);
        setting(main.wordModels.getHide_clock());
        assertEquals(View.GONE, main.bottomMenuLayout.getVisibility());
        setting(main.wordModels.getShow_clock());
        assertEquals(View.VISIBLE, main.bottomMenuLayout.getVisibility());
    }

    /** The top bar's account icon opens the account dialog with the device's values; closing it resets the icon. */
    @Test
    public void theAccountIconOpensTheAccountDialogWhichResetsTheIconOnClose() {
        // The dialog is found by the tag "account", and its texts must equal the session's expiry
        // date and wordModels' MAC label. The icon is cleared before dismiss, so the last check
        // proves that dismissing put ic_account back.
        main.accountImage.performClick();
        idle(10);
        AccountInfoFragment dialog = (AccountInfoFragment) main.getSupportFragmentManager().findFragmentByTag("account");
        assertEquals(main.session.getAppInfo().getExpiredDate(), dialog.expiredDateView.getText().toString());
        assertEquals(main.wordModels.getMac_address(), dialog.macView.getText().toString());
        main.accountImage.setImageDrawable(null);
        dialog.dismiss();
        idle(10);
        assertEquals(cydarex.fourkplayer.R.drawable.ic_account, shadowOf(main.accountImage.getDrawable()).getCreatedFromResId());
    }
}

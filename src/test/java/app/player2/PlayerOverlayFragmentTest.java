/*
 * Drives the Live TV section end to end under Robolectric: openLiveTv starts the manifest's
 * launcher activity against a StubServer serving stubs/data, follows it into MainActivity and
 * opens section 1, whose fragment each test then drives through clicks, remote keys and its
 * fields. Asynchronous work is pumped by the polling helpers await, settle and row, which sleep on
 * the real clock and idle the main looper, so assertions read state only after posted work, store
 * writes and list layouts have run. The playback, EPG, favourites, PIN and catch-up checks read
 * the fragment's fields and the repository after those helpers return.
 */
package app.player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.ui.AspectRatioFrameLayout;

import app.fragments.LiveSearchFragment;
import app.fragments.PinDialog;
import app.player.CatchupFragment;
import app.security.StringResolver;
import app.util.AppHelper;

import com.google.gson.Gson;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.CatchUpEpg;
import cydarex.fourkplayer.models.CatchupModel;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.pages.MainActivity;
import cydarex.fourkplayer.pages.SplashActivity;
import cydarex.fourkplayer.pages.SplashActivityTest;

import data.ContentRepository;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The Live TV section as the menu opens it, on the stand-in provider's demo playlist. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class PlayerOverlayFragmentTest {
    /**
     * Created fresh in openLiveTv and stopped in stop; its url() is written as the panel host and
     * begins every expected stream URI.
     */
    StubServer server;
    /**
     * Fetched after the singleton was cleared and the activities set up; tests use it for the
     * stream format, the parental code, preferences and direct store writes.
     */
    ContentRepository repository;
    MainActivity main;
    /**
     * The fragment MainActivity shows after openSection(1); the cast throws if that section shows
     * another type.
     */
    PlayerOverlayFragment live;

    /** The launcher with the demo playlist as the one opened last opens MainActivity; its menu opens Live TV. */
    @Before
    public void openLiveTv() throws Exception {
        server = new StubServer(Paths.get("stubs/data"), 0);
        // Clearing the singleton makes the next getInstance build a repository after the
        // preferences below are written, instead of reusing one from an earlier test in the same
        // JVM.
        ContentRepository.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the launch already reads the server URL as panel host,
        // the MAC address and 0 for the setting whose key StringResolver resolves.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("panel_host", server.url()).putString("mac_address", "0A:1B:2C:3D:4E:5F")
                .putInt(StringResolver.decode("ScKit-71add6bbfcc4f36309e452383d0bae9251079be9cafd6a0e1ba238f6c00237d3", "ScKit-e18ee0cf17c05442"), 0).commit();
        // The launcher is resolved from the manifest by class name rather than named, and the cast
        // on the next line requires it to be a SplashActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = SplashActivityTest.behindTheCheck((SplashActivity) Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get());
        // A one-element array lets the lambda below store the started intent, since a captured
        // local must be effectively final.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Checked before MainActivity is built, so a splash that routes elsewhere stops the setup
        // here.
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // MainActivity is built from the very intent the splash started, so it sees the same
        // extras.
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        repository = ContentRepository.getInstance(app);
        main.openSection(1);
        live = (PlayerOverlayFragment) main.getCurrentFragment();
        // Every test starts only once the channel grid has laid out at least one row.
        await(() -> live.channelGrid.getChildCount() > 0);
    }

    @After
    public void stop() {
        // Each test builds its own server in openLiveTv, so this one is stopped here.
        server.stop();
    }

    /**
     * Polls done up to 300 times, sleeping 25 ms and then running the due main-looper tasks, about
     * 7.5 s in all; on timeout it returns silently and the caller's next assertion reports what is
     * wrong.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets the posted work, the store's async transactions and a few frames (the lists' layout) run. */
    static void settle() throws InterruptedException {
        // Six rounds of 20 ms real sleep plus 20 ms of looper time; unlike await it checks no
        // condition and always runs every round.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(20);
            // Advancing the looper clock by 20 ms also runs delayed posts that fall due within it,
            // not only those due now.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Names of live.channelResults in order; the tests compare this data rather than the laid-out
     * rows.
     */
    List<String> channelNames() {
        List<String> names = new ArrayList<>();
        for (EPGChannel channel : live.channelResults) names.add(channel.getName());
        return names;
    }

    /**
     * Settles after the click so the channel list of the new category is in place before
     * channelNames is read.
     */
    void clickCategory(int position) throws InterruptedException {
        row(live.categoryGrid, position).performClick();
        settle();
    }

    /**
     * Settles after the click so the channel's playback start, or its PIN dialog, has happened
     * before the caller checks.
     */
    void clickChannel(int row) throws InterruptedException {
        row(live.channelGrid, row).performClick();
        settle();
    }

    /** The row of a list at an adapter position, once the list has laid it out. */
    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Gives the list up to 50 steps of 20 ms looper time, one second in all, to lay the
        // position out.
        for (int i = 0; i < 50 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The remote moves the focus to a row and presses OK on it. */
    static void pick(View row) throws InterruptedException {
        // Focus is requested and settled before the click, as a remote moves focus and then
        // presses OK, so focus listeners have run before the click.
        row.requestFocus();
        settle();
        row.performClick();
        settle();
    }

    void awaitPlayer() throws InterruptedException {
        // Returns when the player is ready or has an error, so the caller's own assertion tells
        // which of the two happened.
        await(() -> live.player.getPlaybackState() == Player.STATE_READY || live.player.getPlayerError() != null);
    }

    PinDialog pinDialog() {
        // Found by tag among the live fragment's child fragments; null means no such dialog is
        // showing.
        return (PinDialog) live.getChildFragmentManager().findFragmentByTag("fragment_lock");
    }

    void typePin(PinDialog dialog, String pin) throws InterruptedException {
        // Sets the text and clicks OK as typing and confirming would, then settles so the check
        // and any toast have run.
        dialog.pinText.setText(pin);
        dialog.getView().findViewById(R.id.pinOkButton).performClick();
        settle();
    }

    /** A remote key; the remote's focus is in the section. */
    void press(int keyCode) {
        // If focus is outside main.secondRelativeLayout, the fragment's initial focus is requested
        // first so the key lands in the section.
        if (!main.secondRelativeLayout.hasFocus()) live.requestInitialFocus();
        // Each key goes through the activity as a down and then an up, as a remote sends it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    // Categories and channels, a picked channel plays.

    @Test
    public void theSectionShowsTheStandInsCategoriesAndChannels() {
        // Six categories in this order, All and Favourites first, each with a row in the grid.
        List<String> categories = new ArrayList<>();
        for (CategoryModel category : live.categories) categories.add(category.getName());
        assertEquals(Arrays.asList("All", "Favourites", "News", "Sports", "XXX Adult", "Locked"), categories);
        assertEquals(6, live.categoryGrid.getChildCount());
        // At start category 0 (All) is open and lists all four channels.
        assertEquals(Arrays.asList("World News", "City News", "Sport One", "Night Club"), channelNames());
        assertEquals(4, live.channelGrid.getChildCount());
    }

    @Test
    public void aPickedChannelPlaysTheServedStreamToReady() throws Exception {
        // Row 0 is World News, stream 101.
        clickChannel(0);
        awaitPlayer();
        assertEquals(Player.STATE_READY, live.player.getPlaybackState());
        // The extension is the live_stream_format setting (a hidden string; the stand-in ignores it).
        assertEquals(server.url() + "live/demo/demo/101." + repository.getStreamFormat(),
                live.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // currentStreamId holds the id of the channel whose stream was started.
        assertEquals("101", live.currentStreamId);
    }

    @Test
    public void aStreamTheStandInLacksTakesTheErrorPath() throws Exception {
        // Writes channel 999, number 5, into category 1 straight into the store; the server has no
        // stream for it.
        repository.realm.executeTransaction(r -> r.copyToRealmOrUpdate(new Gson().fromJson(
                "{\"stream_id\":\"999\",\"num\":5,\"name\":\"Gone TV\",\"category_id\":\"1\"}", EPGChannel.class)));
        // Category position 2 (News) now lists the new channel third, after the two News channels.
        clickCategory(2);
        assertEquals(Arrays.asList("World News", "City News", "Gone TV"), channelNames());
        // Row 2 is the new channel, whose load errors.
        clickChannel(2);
        // The player retries a failed load after a delay on its clock.
        for (int i = 0; i < 100 && live.player.getPlayerError() == null; i++) {
            Thread.sleep(25);
            // Each round advances the looper clock a whole second so retry delays elapse without
            // real waiting; up to 100 rounds.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertNotNull(live.player.getPlayerError());
        // On the error path the status text shows Playback error and the loading view is hidden.
        assertEquals(View.VISIBLE, live.statusView.getVisibility());
        assertEquals("Playback error", live.statusView.getText().toString());
        assertEquals(View.GONE, live.loadingView.getVisibility());
    }

    @Test
    public void theChannelListFollowsTheLiveSortSetting() throws Exception {
        // The preference is changed first and a category is clicked after, so the order applies
        // when the list is rebuilt: with 1 News lists City News first, with 2 All ends with City
        // News.
        repository.preferences.edit().putInt("live_order", 1).commit();
        clickCategory(2);
        assertEquals(Arrays.asList("City News", "World News"), channelNames());
        repository.preferences.edit().putInt("live_order", 2).commit();
        clickCategory(0);
        assertEquals(Arrays.asList("World News", "Sport One", "Night Club", "City News"), channelNames());
    }

    @Test
    public void theHeaderNamesTheOpenedCategory() throws Exception {
        // hintView names the opened category: position 3 is Sports and 2 is News.
        clickCategory(3);
        assertEquals("Sports", live.hintView.getText().toString());
        clickCategory(2);
        assertEquals("News", live.hintView.getText().toString());
    }

    /** Channel numbers typed on the remote, channel up and down; an unknown number plays nothing. */
    @Test
    public void remoteKeysTypeANumberAndStepThroughTheChannels() throws Exception {
        // Typing 3 shows the digit at once; after two seconds of looper time the number is taken
        // and channel 3, stream 103, plays.
        press(KeyEvent.KEYCODE_3);
        assertEquals("3", live.typedNumberView.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settle();
        assertEquals("103", live.currentStreamId);
        // Channel down from 103 goes to 102 and channel up returns to 103.
        press(KeyEvent.KEYCODE_CHANNEL_DOWN);
        settle();
        assertEquals("102", live.currentStreamId);
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        settle();
        assertEquals("103", live.currentStreamId);
        // 9 matches no channel, so stream 103 keeps playing and a No results toast shows.
        press(KeyEvent.KEYCODE_9);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settle();
        assertEquals("103", live.currentStreamId);
        assertEquals("No results", ShadowToast.getTextOfLatestToast());
        // Next from the last row wraps to the adult channel, which asks for the code first.
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        settle();
        // The PIN dialog is up, and the stream is unchanged until the code is typed.
        assertNotNull(pinDialog());
        assertEquals("103", live.currentStreamId);
    }

    /** The live search lists the channels whose names hold the text; a channel of an adult category asks for the code. */
    @Test
    public void theLiveSearchPlaysAPickedChannel() throws Exception {
        // Clicking the search view opens LiveSearchFragment as a child tagged
        // fragment_live_search.
        live.searchView.performClick();
        settle();
        LiveSearchFragment search = (LiveSearchFragment) live.getChildFragmentManager().findFragmentByTag("fragment_live_search");
        // Setting the header text filters the results; sport matches one channel, Sport One,
        // stream 103.
        search.headerView.setText("sport");
        settle();
        assertEquals(1, search.results.size());
        row(search.listView, 0).performClick();
        settle();
        assertEquals("103", live.currentStreamId);
        // Picking a result plays it and removes the search fragment.
        assertFalse(search.isAdded());

        // The search is opened again for a second query.
        live.searchView.performClick();
        settle();
        search = (LiveSearchFragment) live.getChildFragmentManager().findFragmentByTag("fragment_live_search");
        search.headerView.setText("night");
        settle();
        row(search.listView, 0).performClick();
        settle();
        // For Night Club the PIN dialog is a child of the search fragment, not of the live
        // fragment, so it is fetched there.
        PinDialog pin = (PinDialog) search.getChildFragmentManager().getFragments().get(0);
        // The right code plays stream 104 and the search closes.
        typePin(pin, repository.getParentalCode());
        assertEquals("104", live.currentStreamId);
        assertFalse(search.isAdded());
    }

    // The overlay.

    @Test
    public void theOverlayShowsTheChannelAndItsButtonsAct() throws Exception {
        // A second click on the channel already playing switches to fullscreen with the overlay.
        clickChannel(0);
        clickChannel(0);
        assertTrue(live.fullscreen);
        assertEquals(View.VISIBLE, live.overlayContainer.getVisibility());
        assertEquals(View.GONE, live.channelList.getVisibility());
        // The lists' panel leaves the video too.
        assertEquals(View.GONE, ((View) live.channelList.getParent()).getVisibility());
        // The main menu hides too, leaving only the video and the overlay.
        assertEquals(View.GONE, main.leftSideMenuLayout.getVisibility());
        assertEquals("World News", live.channelNameText.getText().toString());
        // numberText shows channel number 1 and categoryText the category it was played from.
        assertEquals("1", live.numberText.getText().toString());
        assertEquals("All", live.categoryText.getText().toString());
        // The clock uses PlayerConfig.timePattern in the default locale; both sides are formatted
        // at nearly the same moment.
        assertEquals(new SimpleDateFormat(helpers.PlayerConfig.timePattern).format(new Date()), live.clockText.getText().toString());

        // Each favourite click toasts at once, while the flag on currentChannel changes
        // asynchronously and so is awaited.
        live.favoriteButton.performClick();
        assertEquals("Channel added to favourites", ShadowToast.getTextOfLatestToast());
        await(() -> live.currentChannel.is_favorite());
        assertTrue(live.favoriteButton.isSelected());
        live.favoriteButton.performClick();
        assertEquals("Channel removed from favourites", ShadowToast.getTextOfLatestToast());
        await(() -> !live.currentChannel.is_favorite());

        // Resize and play-pause act on the player, so it is awaited first.
        awaitPlayer();
        // The resize button toggles between FILL and FIT.
        live.resizeButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, live.playerView.getResizeMode());
        live.resizeButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, live.playerView.getResizeMode());
        // Play-pause toggles playWhenReady.
        live.playPauseButton.performClick();
        assertFalse(live.player.getPlayWhenReady());
        live.playPauseButton.performClick();
        assertTrue(live.player.getPlayWhenReady());

        // The stand-in's stream has no subtitle or audio track to pick from; the video stays.
        live.subtitleButton.performClick();
        assertEquals("No results", ShadowToast.getTextOfLatestToast());
        // A missing track only toasts; fullscreen is kept.
        assertTrue(live.fullscreen);
        live.audioTrackButton.performClick();
        assertEquals("No results", ShadowToast.getTextOfLatestToast());
        // The sliders, moved with the remote: the music volume and the screen brightness follow.
        int volume = live.volumeSeekBar.getProgress();
        // Four D-pad right presses raise the bar by 20, 5 a step; the music volume is the bar's
        // percent of the stream maximum in integer arithmetic, so a maximum of 15 and a bar at 70
        // give 15 * 70 / 100 = 10.
        for (int i = 0; i < 4; i++) live.volumeSeekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(volume + 20, live.volumeSeekBar.getProgress());
        int max = live.audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
        assertEquals(max * (volume + 20) / 100, live.audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        int brightness = live.brightnessSeekBar.getProgress();
        // One step raises the brightness bar; its value goes to the system SCREEN_BRIGHTNESS
        // setting (0 to 255) and to the window as progress / 255, so 128 gives about 0.502.
        live.brightnessSeekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(live.brightnessSeekBar.getProgress() > brightness);
        assertEquals(live.brightnessSeekBar.getProgress(), android.provider.Settings.System.getInt(main.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(live.brightnessSeekBar.getProgress() / 255f, main.getWindow().getAttributes().screenBrightness, 0.001f);

        // The hide button removes the overlay.
        live.hideOverlayButton.performClick();
        assertEquals(View.GONE, live.overlayContainer.getVisibility());
    }

    // The EPG.

    @Test
    public void aChannelShowsItsShortEpgOrTheNoEpgToast() throws Exception {
        // Playing World News loads its short EPG: four listings, the first flagged as now playing.
        clickChannel(0);
        await(() -> live.epgListings != null);
        assertEquals(4, live.epgListings.size());
        CatchUpEpg now = (CatchUpEpg) live.epgListings.get(0);
        assertEquals(1, now.getNow_playing());
        // Titles arrive Base64-encoded, and any of the four may be the current one.
        assertTrue(Arrays.asList("Morning Briefing", "World Report", "Business Hour", "Weather").contains(AppHelper.decodeBase64(now.getTitle())));
        // The now and next texts are the fragment's programme() formatting of the first two
        // listings.
        assertEquals(live.programme(now), live.epgNowText.getText().toString());
        assertEquals(live.programme((CatchUpEpg) live.epgListings.get(1)), live.epgNextText.getText().toString());
        // MENU opens the options view, whose EPG list gets one row per listing.
        press(KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, live.optionsView.getVisibility());
        await(() -> live.epgList.getChildCount() == 4);

        // Night Club (adult: after the code) has no programmes at the provider.
        clickChannel(3);
        // Row 3 is Night Club in an adult category, so the PIN dialog is answered with the
        // repository's code before it plays.
        typePin(pinDialog(), repository.getParentalCode());
        // The EPG request completes asynchronously, so its toast is awaited; the now text is
        // cleared.
        await(() -> "No programme guide available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No programme guide available", ShadowToast.getTextOfLatestToast());
        assertEquals("", live.epgNowText.getText().toString());
    }

    // Favourites, the PIN.

    @Test
    public void aLongPressedChannelAppearsInFavourites() throws Exception {
        // A long press on row 1 (City News) sets its favourite flag in the store, and Favourites,
        // position 1, then lists only it.
        row(live.channelGrid, 1).performLongClick();
        await(() -> live.channelResults.get(1).is_favorite());
        clickCategory(1);
        assertEquals(Arrays.asList("City News"), channelNames());
    }

    @Test
    public void theLockedCategoryRefusesAWrongPinAndOpensWithTheRightOne() throws Exception {
        // Position 4 is XXX Adult, which asks for the PIN before opening.
        clickCategory(4);
        PinDialog pin = pinDialog();
        // A wrong code toasts and keeps the dialog, with the selection still on category 0; the
        // right code closes it and selects 4.
        typePin(pin, "1234");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isAdded());
        assertEquals(0, live.selectedCategoryIndex);
        typePin(pin, repository.getParentalCode());
        assertFalse(pin.isAdded());
        assertEquals(4, live.selectedCategoryIndex);
        assertEquals(Arrays.asList("Night Club"), channelNames());
        // Opened with the code, its channel plays without asking again.
        clickChannel(0);
        assertNull(pinDialog());
        assertEquals("104", live.currentStreamId);
    }

    @Test
    public void theOverlayLocksAChannelAndThePinUnlocksIt() throws Exception {
        // Row 1, City News, is locked from the overlay, forced into fullscreen first so the lock
        // button is reachable.
        clickChannel(1);
        live.showFullscreen(true);
        live.lockButton.performClick();
        assertEquals("Channel locked", ShadowToast.getTextOfLatestToast());
        await(() -> live.currentChannel.is_locked());
        live.showFullscreen(false);
        // Position 5 is Locked; after the PIN it lists the one locked channel.
        clickCategory(5);
        typePin(pinDialog(), repository.getParentalCode());
        assertEquals(Arrays.asList("City News"), channelNames());

        live.showFullscreen(true);
        // Clicking lock on a locked channel asks for the PIN first; with it the channel is
        // unlocked and the provider's locked list is empty again.
        live.lockButton.performClick();
        settle();
        typePin(pinDialog(), repository.getParentalCode());
        assertEquals("Channel unlocked", ShadowToast.getTextOfLatestToast());
        await(() -> !live.currentChannel.is_locked());
        assertEquals(0, live.categoryProvider.getLockedChannels().size());
    }

    // Catch-up.

    @Test
    public void catchUpListsTheDaysAndPlaysAPastProgramme() throws Exception {
        // A channel without an archive offers no catch-up.
        clickChannel(1);
        // For City News the options show no catch-up button; the second MENU closes them before
        // World News is played.
        press(KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, live.optionsView.findViewById(R.id.catchupButton).getVisibility());
        press(KeyEvent.KEYCODE_MENU);
        clickChannel(0);
        press(KeyEvent.KEYCODE_MENU);
        // For World News the button opens CatchupFragment as a child tagged fragment_catchup.
        live.optionsView.findViewById(R.id.catchupButton).performClick();
        settle();
        CatchupFragment catchup = (CatchupFragment) live.getChildFragmentManager().findFragmentByTag("fragment_catchup");
        // Waits for both the day list and the open day's events to be loaded.
        await(() -> catchup.catchupDays.size() > 0 && catchup.binding.eventList.getChildCount() > 0);
        // Three days of archive, today and a day ahead.
        assertEquals(5, catchup.catchupDays.size());
        // Day names are yyyy-MM-dd in the default locale; the list opens on today at the
        // now-playing event, which the event adapter marks as playing.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertEquals(today, ((CatchupModel) catchup.catchupDays.get(catchup.dayPosition)).getName());
        assertEquals(1, ((CatchUpEpg) catchup.dayEvents.get(catchup.eventPosition)).getNow_playing());
        assertEquals(catchup.eventPosition, catchup.eventAdapter.playingIndex);

        // Tomorrow's programmes have not begun: nothing plays.
        pick(row(catchup.binding.dayList, catchup.dayPosition + 1));
        pick(row(catchup.binding.eventList, 0));
        // Still added, so the pick started nothing.
        assertTrue(catchup.isAdded());

        // Day 0 is the oldest archive day; its first programme has ended, so picking it closes the
        // fragment and plays.
        pick(row(catchup.binding.dayList, 0));
        CatchUpEpg past = (CatchUpEpg) catchup.dayEvents.get(0);
        pick(row(catchup.binding.eventList, 0));
        assertFalse(catchup.isAdded());
        awaitPlayer();
        assertEquals(Player.STATE_READY, live.player.getPlaybackState());
        // The timeshift URL carries the duration in minutes, the start as yyyy-MM-dd:HH-mm in
        // Locale.US and the default time zone, then the stream id with .ts; a 3600-second
        // programme gives 60.
        String start = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(new Date(past.getStart_timestamp() * 1000L));
        long minutes = (past.getStop_timestamp() - past.getStart_timestamp()) / 60;
        assertEquals(server.url() + "timeshift/demo/demo/" + minutes + "/" + start + "/101.ts",
                live.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

}

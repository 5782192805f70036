/*
 * Drives the Settings section end to end under Robolectric. Each test starts a local StubServer
 * over the stubs/data files and walks the launcher into MainActivity with openSettings. It then
 * clicks settings rows the way a user does and checks the saved preferences, the repository
 * values, and what other sections and players show afterwards. The helpers share the main and
 * settings fields that openSettings fills, so it must run before click, choose, position or menu.
 * There are two ways to wait: await polls a condition while letting the main looper run work that
 * other threads post, and frame advances the paused main looper by 50 ms so queued fragment
 * transactions and layouts land.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.RecyclerView;

import app.data.SettingItem;
import app.fragments.MultiOptionDialogFragment;
import app.fragments.OptionPickerFragment;
import app.player2.LiveChannelFragment;
import app.security.StringResolver;

import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.pages.MainActivity;
import cydarex.fourkplayer.pages.PlayerActivityBase;
import cydarex.fourkplayer.pages.PlayerStarts;
import cydarex.fourkplayer.pages.SplashActivity;
import cydarex.fourkplayer.pages.SplashActivityTest;

import data.ContentRepository;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** Settings as MainActivity's menu opens it, its rows clicked as a user clicks them, on the stand-in panel. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Written to the preferences as the device address and used as the key into server.accounts,
     * the per-device account object that several tests edit before opening Settings.
     */
    static final String MAC = "0A:1B:2C:3D:4E:5F";
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards; dataWithFrench builds
     * its altered copy of the server data there.
     */
    @org.junit.Rule
    public org.junit.rules.TemporaryFolder tmp = new org.junit.rules.TemporaryFolder();
    StubServer server;
    MainActivity main;
    SettingsFragment settings;

    @Before
    public void start() throws Exception {
        // The tests read the address back through server.url() instead of assuming one, so they
        // don't depend on a fixed host or port.
        server = new StubServer(Paths.get("stubs/data"), 0);
        // Clears the static singleton so each test's repository is built against this test's
        // server rather than reused from an earlier test.
        ContentRepository.instance = null;
    }

    @After
    public void stop() {
        // Stops whichever server the field holds at the end, including the replacement that the
        // language test creates.
        server.stop();
    }

    /**
     * Polls at most 100 times with 50 ms sleeps, about five seconds. It returns silently on
     * timeout, so the assertion that follows reports the failure. The condition is checked before
     * the first sleep, so one that is already true costs nothing. Idling the main looper each
     * round lets callbacks that background work posts to the UI thread run.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Moves the paused main looper's clock forward 50 ms, running posted tasks and any delayed
     * ones that fall due in that window.
     */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The same "settings" file the app reads, so values written here before launch steer the app,
     * and values the app writes can be read back.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The launcher with the demo playlist opened last starts MainActivity; the menu's Settings opens the section. */
    void openSettings() throws Exception {
        // Points the app at the stub server and sets the device address before SplashActivity
        // starts. commit, not apply, ensures the values are stored before the activity reads them.
        // The third key is resolved at runtime and set to 0.
        prefs().edit().putString("panel_host", server.url()).putString("mac_address", MAC)
                .putInt(StringResolver.decode("ScKit-71add6bbfcc4f36309e452383d0bae9251079be9cafd6a0e1ba238f6c00237d3", "ScKit-e18ee0cf17c05442"), 0).commit();
        // The splash is created, started and resumed by setup(), then passed through
        // SplashActivityTest.behindTheCheck, and the returned activity is the one whose started
        // intents are watched.
        SplashActivity splash = SplashActivityTest.behindTheCheck(Robolectric.buildActivity(SplashActivity.class).setup().get());

        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the result must be kept on the
        // first non-null call or it would be lost.
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Starting MainActivity with the splash's own intent keeps whatever extras the splash
        // passed along.
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Index 5 is the section the cast below expects to be SettingsFragment; the other tests
        // use 1 for live channels and 2 for movies.
        main.openSection(5);
        frame();
        // Read after frame() so the section's fragment transaction has committed.
        settings = (SettingsFragment) main.getCurrentFragment();
    }

    /**
     * Linear search of the items by SettingItem name, returning the first match or -1. Tests use
     * -1 to show that a row is absent, such as "Update now" when no newer version exists.
     */
    int position(String name) {
        for (int i = 0; i < settings.items.size(); i++) {
            if (name.equals(((SettingItem) settings.items.get(i)).name)) return i;
        }
        return -1;
    }

    /**
     * RecyclerView binds only rows near the viewport, so the row is scrolled to and a frame is run
     * before its holder is looked up; otherwise findViewHolderForAdapterPosition would give null
     * for an off-screen row.
     */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the settings row with this label. */
    void click(String name) {
        // The frame after the click lets the dialog or list refresh that the click posts take
        // effect before the test looks.
        rowAt(settings.binding.epgList, position(name)).performClick();
        frame();
    }

    <T extends Fragment> T shown(Class<T> cls) {
        for (Fragment f : settings.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    /** Picks choice i of the one-choice dialog that the row opened. */
    void choose(String row, int i) {
        click(row);
        OptionPickerFragment picker = shown(OptionPickerFragment.class);
        // A row may open either kind of picker; when no OptionPickerFragment is showing, a
        // MultiOptionDialogFragment is assumed.
        RecyclerView list = picker != null ? picker.optionList : shown(MultiOptionDialogFragment.class).optionList;
        // i is the adapter position of the choice; for example choose("Live channel order", 1)
        // picks the second choice, and live_order is then stored as 1.
        rowAt(list, i).performClick();
        frame();
    }

    /**
     * Only the list's attached children are visited, so only rows currently laid out are
     * collected, in view order.
     */
    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), texts);
        return texts;
    }

    /**
     * Depth-first walk that adds a TextView's text and recurses into every ViewGroup, so nested
     * labels in a row are gathered in layout order.
     */
    static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Sends only ACTION_DOWN. The returned flag is true when the activity consumed the key, which
     * the tests use to show that the section keeps presses at the list's edges.
     */
    boolean key(int code) {
        return main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void headerShowsTheDeviceAndTheDpadStopsAtTheListsEdges() throws Exception {
        // Stores the device key under a preference name resolved at runtime; the header must end
        // with this value.
        prefs().edit().putString(StringResolver.resolve("ScKit-fbc18ca85ea734f064c208579767c2ac", "ScKit-daf37aafa9a488c9"), "K-123").commit();
        openSettings();
        String device = settings.binding.timeView.getText().toString();
        // The header holds both values in order: it starts with "MAC address", contains the
        // address and "Device key", and ends with the key.
        assertTrue(device, device.startsWith("MAC address") && device.contains(MAC) && device.contains("Device key") && device.endsWith("K-123"));
        // The version label is a hidden string: it shows as the stand-in gives it.
        assertEquals(StringResolver.resolve("", ""), settings.binding.titleView.getText().toString());
        assertEquals("Settings", settings.binding.headerView.getText().toString());

        // The stub account reports no newer version here, so no update row is built; the update
        // tests set version "2.0" to make it appear.
        assertEquals(-1, position("Update now"));

        // A row in the left column lets LEFT reach the menu, one in the right column not; UP in the first row and
        // DOWN in the last are the list's edges, which the section keeps.
        rowAt(settings.binding.epgList, 5).requestFocus();
        // Focusing a row records its adapter position in focusPosition.
        assertEquals(5, settings.focusPosition);
        assertFalse(main.isLoading);
        rowAt(settings.binding.epgList, 0).requestFocus();
        assertTrue(main.isLoading);
        assertTrue(key(KeyEvent.KEYCODE_DPAD_UP));
        // The last index is taken from the items list, so the check holds whatever number of rows
        // the settings show.
        int last = settings.items.size() - 1;
        rowAt(settings.binding.epgList, last).requestFocus();
        assertEquals(last, settings.focusPosition);
        assertTrue(key(KeyEvent.KEYCODE_DPAD_DOWN));
    }

    @Test
    public void liveSortAToZOrdersTheLiveChannels() throws Exception {
        openSettings();
        // After the choice, the preference holds the index and the picker has closed.
        choose("Live channel order", 1);
        assertEquals(1, prefs().getInt("live_order", 0));
        assertNull(shown(OptionPickerFragment.class));
        main.openSection(1);
        LiveChannelFragment live = (LiveChannelFragment) main.getCurrentFragment();
        // Channels load asynchronously after the live section opens, so the test waits until the
        // result list is filled.
        await(() -> live.channelResults != null && !live.channelResults.isEmpty());
        List<String> names = new ArrayList<>();
        for (Object c : live.channelResults) names.add(((EPGChannel) c).getName());
        // The stub data's channel names in alphabetical order, the order the A-to-Z choice must
        // produce.
        assertEquals(java.util.Arrays.asList("City News", "Night Club", "Sport One", "World News"), names);
    }

    /**
     * Names of MainActivity's side-menu items, used to see a section leave the menu and come back.
     */
    List<String> menu() {
        List<String> menu = new ArrayList<>();
        for (Object item : main.firstSettingsAdapter.items) menu.add(((app.options.PickerItem) item).name);
        return menu;
    }

    @Test
    public void sectionAndClockRowsHideThemAndFlipTheirLabels() throws Exception {
        openSettings();
        // The row flips its own label: after the click "Hide movies" is gone and "Show movies" is
        // present, while Series stays in the menu, so only the movies section is affected.
        click("Hide movies");
        assertEquals(-1, position("Hide movies"));
        assertTrue(position("Show movies") >= 0);
        assertFalse(menu().toString(), menu().contains("Movies"));
        assertTrue(menu().contains("Series"));
        click("Show movies");
        assertTrue(menu().contains("Movies"));
        // The clock row controls bottomMenuLayout's visibility, which changes from VISIBLE to
        // GONE.
        assertEquals(View.VISIBLE, main.bottomMenuLayout.getVisibility());
        click("Hide clock");
        assertEquals(View.GONE, main.bottomMenuLayout.getVisibility());
        assertTrue(position("Show clock") >= 0);
    }

    @Test
    public void optionRowsWriteTheirPreferencesAndTheClockTakesTheTimeFormat() throws Exception {
        openSettings();
        // Each choice index maps to a stored value read back through the repository: stream format
        // 1 gives "m3u8", external player 2 gives 2, and device type 1 gives "mobile".
        choose("Live stream format", 1);
        assertEquals("m3u8", settings.repository.getStreamFormat());
        choose("Allow protocol", 1);
        assertTrue(settings.repository.isProtocolAllowed());
        choose("External player", 2);
        assertEquals(2, settings.repository.getExternalPlayer());
        choose("Automatic update", 1);
        assertEquals(1, settings.repository.getAutoUpdate());
        choose("Device type", 1);
        assertEquals("mobile", settings.repository.getAppType());
        choose("Time format", 1);
        // Time format choice 1 is stored as 1, and the clock then reads as two digits, a colon and
        // two digits, with nothing after them.
        assertEquals(1, prefs().getInt("time_format", 0));
        String clock = main.clockText.getText().toString();
        assertTrue(clock, clock.matches("\\d\\d:\\d\\d"));
    }

    /** A copy of the stand-in's data with a second language, French, whose labels name Settings otherwise. */
    java.nio.file.Path dataWithFrench() throws Exception {
        // The other three data files are copied unchanged; only words.json is rewritten.
        java.nio.file.Path dir = tmp.newFolder().toPath();
        for (String f : new String[]{"panel.json", "provider.json", "media.json"}) {
            java.nio.file.Files.copy(Paths.get("stubs/data", f), dir.resolve(f));
        }
        com.google.gson.JsonObject words = com.google.gson.JsonParser.parseString(java.nio.file.Files.readString(Paths.get("stubs/data/words.json"))).getAsJsonObject();
        // A deep copy of the English labels gives French every key, with just two overridden, and
        // leaves the English object untouched.
        com.google.gson.JsonObject fr = words.getAsJsonObject("labels").getAsJsonObject("en").deepCopy();
        fr.addProperty("settings", "Paramètres");
        fr.addProperty("change_language", "Changer de langue");
        words.getAsJsonObject("labels").add("fr", fr);
        com.google.gson.JsonObject lang = new com.google.gson.JsonObject();
        lang.addProperty("code", "fr");
        lang.addProperty("name", "Français");
        // Appended after English, so the picker must list "English" then "Français".
        words.getAsJsonArray("languages").add(lang);
        java.nio.file.Files.writeString(dir.resolve("words.json"), words.toString());
        return dir;
    }

    @Test
    public void languagePickerListsThePanelsLanguagesAndReloadsTheLabels() throws Exception {
        // The first server is stopped before the replacement starts on the altered data; the
        // @After method then stops the replacement.
        server.stop();
        server = new StubServer(dataWithFrench(), 0);
        openSettings();
        click("Change language");
        app.fragments.LanguagePickerFragment picker = shown(app.fragments.LanguagePickerFragment.class);
        assertEquals(java.util.Arrays.asList("English", "Français"), texts(picker.languageList));
        // Index 0 is English, the language in use when the picker opens.
        assertEquals(0, picker.selectedIndex);
        rowAt(picker.languageList, 1).performClick();
        // Choosing a language loads its labels asynchronously into labelCache. The test waits for
        // "fr" before OK so that OK applies loaded labels.
        await(() -> picker.labelCache.containsKey("fr"));
        picker.okButton.performClick();
        frame();
        assertEquals("fr", settings.repository.currentLanguage());
        // After OK the header, the settings rows and the side menu all show the French labels.
        assertEquals("Paramètres", settings.binding.headerView.getText().toString());
        assertTrue(position("Changer de langue") >= 0);
        List<String> menu = new ArrayList<>();
        for (Object item : main.firstSettingsAdapter.items) menu.add(((app.options.PickerItem) item).name);
        assertTrue(menu.toString(), menu.contains("Paramètres"));
    }

    /**
     * Fills the current, new and confirmation fields and presses OK. It returns the dialog so
     * callers can inspect its fields whether or not it closed.
     */
    app.fragments.ParentalCodeFragment typeParentalCode(String current, String code, String confirm) {
        click("Parental control");
        app.fragments.ParentalCodeFragment dialog = shown(app.fragments.ParentalCodeFragment.class);
        dialog.currentInput.setText(current);
        dialog.newInput.setText(code);
        dialog.confirmInput.setText(confirm);
        dialog.okButton.performClick();
        frame();
        return dialog;
    }

    @Test
    public void theParentalCodeSetInSettingsIsTheOneALockedCategoryAsksFor() throws Exception {
        openSettings();
        // 0000 is the code in force at the start, as the refusal test reads back; with it, the
        // change to 1234 succeeds and the dialog closes.
        typeParentalCode("0000", "1234", "1234");
        assertNull(shown(app.fragments.ParentalCodeFragment.class));
        main.openSection(2);
        frame();
        app.playback.VodFragment vod = (app.playback.VodFragment) main.getCurrentFragment();
        RecyclerView categories = vod.binding.categoryList;
        int locked = -1;
        for (int i = 0; i < vod.categories.size(); i++) {
            // Takes the index of the category named "XXX Movies"; the last match wins, and -1
            // remains if none exists.
            if ("XXX Movies".equals(((cydarex.fourkplayer.models.CategoryModel) vod.categories.get(i)).getName())) locked = i;
        }
        rowAt(categories, locked).performClick();
        frame();
        app.fragments.PinDialog pin = null;
        // The PIN dialog belongs to the movies fragment's child manager, not to Settings', so
        // shown() can't find it.
        for (Fragment f : vod.getChildFragmentManager().getFragments()) if (f instanceof app.fragments.PinDialog) pin = (app.fragments.PinDialog) f;
        assertNotNull(pin);
        // The code the locked category asks for is the one just set in Settings.
        assertEquals("1234", pin.code);
    }

    /** A wrong current code or a confirmation that differs changes nothing; BACK closes the dialog. */
    @Test
    public void aWrongOrUnconfirmedParentalCodeIsRefused() throws Exception {
        openSettings();
        app.fragments.ParentalCodeFragment dialog = typeParentalCode("9999", "1234", "1234");
        // A wrong current code clears the current-code field.
        assertEquals("", dialog.currentInput.getText().toString());
        dialog.currentInput.setText("0000");
        // The current code is now right but the confirmation differs from the new code, so the
        // stored code stays 0000 and the dialog stays open.
        dialog.confirmInput.setText("4321");
        dialog.okButton.performClick();
        frame();
        assertEquals("0000", settings.repository.getParentalCode());
        assertNotNull(shown(app.fragments.ParentalCodeFragment.class));
        // BACK goes to the dialog's own window, which closes it.
        dialog.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frame();
        assertNull(shown(app.fragments.ParentalCodeFragment.class));
    }

    @Test
    public void changePlaylistOpensThePlaylistsAndAddPlaylistSavesOneOnThePanel() throws Exception {
        openSettings();
        click("Change playlist");
        // The click starts the playlist screen with the CLEAR_TOP flag set in its intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cydarex.fourkplayer.pages.playlist.PlaylistActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        click("Add playlist");
        // Settings keeps the open add-playlist dialog in dnsFragment and sets it to null once the
        // dialog is done; the local reference keeps the inputs reachable.
        app.fragments.DnsFragment dialog = settings.dnsFragment;
        assertNotNull(shown(app.fragments.DnsFragment.class));
        dialog.primaryDnsInput.setText("Kitchen");
        dialog.urlInput.setText("not a url");
        dialog.saveButton.performClick();
        frame();
        // An unparseable URL only shows a toast; the dialog stays open.
        assertEquals("Invalid URL", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNotNull(settings.dnsFragment);
        // A valid URL on the stub server with demo credentials. Saving talks to the server
        // asynchronously, so the test waits until dnsFragment is cleared.
        dialog.urlInput.setText(server.url() + "get.php?username=demo&password=demo");
        dialog.saveButton.performClick();
        await(() -> settings.dnsFragment == null);
        frame();
        assertNull(shown(app.fragments.DnsFragment.class));
        // The device's account on the server now lists 4 playlists, the saved one included.
        assertEquals(4, server.accounts.getAsJsonObject(MAC).getAsJsonArray("result").size());
    }

    @Test
    public void aHiddenMovieCategoryLeavesTheMoviesSection() throws Exception {
        openSettings();
        click("Hide movie categories");
        dialogs.OptionDialog dialog = shown(dialogs.OptionDialog.class);
        int action = -1;
        for (int i = 0; i < dialog.categories.size(); i++) if ("Action".equals(dialog.categories.get(i).getName())) action = i;
        // Clicks the Action row by position with a null view; the position is also passed as the
        // id.
        dialog.listView.performItemClick(null, action, action);
        assertTrue(dialog.listView.isItemChecked(action));
        // Checking a category removes it from the app-wide vodCategories list, taking it from 7
        // entries to 6; unchecking puts it back.
        assertEquals(6, ((List) cydarex.fourkplayer.app.MyApp.vodCategories).size());
        // A second click shows it again, a third hides it.
        dialog.listView.performItemClick(null, action, action);
        assertFalse(dialog.listView.isItemChecked(action));
        assertEquals(7, ((List) cydarex.fourkplayer.app.MyApp.vodCategories).size());
        // The third click hides Action again, so the movies section then opens with 6 categories,
        // without Action but with Drama.
        dialog.listView.performItemClick(null, action, action);
        main.openSection(2);
        frame();
        app.playback.VodFragment vod = (app.playback.VodFragment) main.getCurrentFragment();
        List<String> names = new ArrayList<>();
        for (Object c : vod.categories) names.add(((cydarex.fourkplayer.models.CategoryModel) c).getName());
        assertEquals(6, names.size());
        assertFalse(names.toString(), names.contains("Action"));
        assertTrue(names.contains("Drama"));
    }

    @Test
    public void clearHistoryEmptiesTheRecentMoviesOrSaysThereAreNone() throws Exception {
        openSettings();
        // With no channel history, the row only shows a toast and opens no PickerDialog.
        click("Clear channel history");
        assertEquals("No recently watched channels", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shown(dialogs.PickerDialog.class));
        boolean[] done = new boolean[1];
        // Records watch progress for movie "201" and waits for the callback, so the movie history
        // has an entry before it is cleared.
        settings.repository.updateMovieProgress("201", "", true, 1000L, 50, () -> done[0] = true);
        await(() -> done[0]);
        click("Clear movie history");
        dialogs.PickerDialog dialog = shown(dialogs.PickerDialog.class);
        List<String> shownTexts = new ArrayList<>();
        collect(dialog.requireView(), shownTexts);
        // The confirmation dialog lists the recent movie by title; "Fast Road" is movie 201, as
        // the player launch below also shows.
        assertTrue(shownTexts.toString(), shownTexts.contains("Fast Road"));
        // Confirming with list_ok empties the recent movies list.
        dialog.requireView().findViewById(cydarex.fourkplayer.R.id.list_ok).performClick();
        frame();
        assertTrue(settings.repository.getRecentMovies().isEmpty());
    }

    @Test
    public void subtitleSettingsSaveTheSizeAndTheColoursPicked() throws Exception {
        openSettings();
        click("Subtitle settings");
        app.fragments.SubtitleSettingsFragment subtitles = shown(app.fragments.SubtitleSettingsFragment.class);
        // Read before the increase: one click adds sizeStep, so the expected saved size is size +
        // sizeStep.
        int size = subtitles.textSize;
        subtitles.sizeIncreaseButton.performClick();
        subtitles.colorRow.performClick();
        frame();
        // The colour picker opens as a child of the subtitle dialog and is taken as its first
        // child fragment.
        app.fragments.ColorPickerFragment picker = (app.fragments.ColorPickerFragment) subtitles.getChildFragmentManager().getFragments().get(0);
        rowAt(picker.colorGrid, 2).performClick();
        picker.okButton.performClick();
        frame();
        subtitles.backgroundRow.performClick();
        frame();
        // The first picker has closed by now, so the background picker is again the first child.
        app.fragments.ColorPickerFragment background = (app.fragments.ColorPickerFragment) subtitles.getChildFragmentManager().getFragments().get(0);
        rowAt(background.colorGrid, 1).performClick();
        background.okButton.performClick();
        frame();
        subtitles.requireView().findViewById(cydarex.fourkplayer.R.id.ok_btn).performClick();
        frame();
        assertEquals(size + subtitles.sizeStep, settings.repository.getSubtitleSize());
        // Colours are stored as the strings from the pickers' arrays; assertSubtitleStyle parses
        // them with Color.parseColor.
        assertEquals(picker.textColors[2], settings.repository.getSubtitleColor());
        assertEquals(background.backgroundColors[1], settings.repository.getSubtitleBackground());
        // The players draw their subtitles so: the live player and a movie's.
        main.openSection(1);
        // The live player applies the saved size and colours to its subtitle view.
        assertSubtitleStyle(((LiveChannelFragment) main.getCurrentFragment()).playerView.getSubtitleView(), size + subtitles.sizeStep, picker.textColors[2], background.backgroundColors[1]);
        // Deletes every saved resume entry in Realm before the movie player is launched.
        io.realm.Realm.getDefaultInstance().executeTransaction(r -> r.delete(cydarex.fourkplayer.models.ResumeModel.class));
        PlayerActivityBase movie = PlayerStarts.launch(PlayerStarts.playMovie("Fast Road", "201"));
        assertSubtitleStyle(movie.playerView.getSubtitleView(), size + subtitles.sizeStep, picker.textColors[2], background.backgroundColors[1]);
    }

    /** The subtitle view's style and fixed size (SubtitleView keeps them private). */
    static void assertSubtitleStyle(SubtitleView view, int pt, String color, String background) throws Exception {
        CaptionStyleCompat style = (CaptionStyleCompat) field(view, "style");
        assertEquals(Color.parseColor(color), style.foregroundColor);
        assertEquals(Color.parseColor(background), style.backgroundColor);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, pt, view.getResources().getDisplayMetrics()), (float) field(view, "defaultTextSize"), 0.01f);
    }

    /**
     * Reads a private field through reflection. getDeclaredField searches only the object's exact
     * runtime class, not its superclasses, so the field must be declared there.
     */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void rateUsAsksPlayForAReviewAndLogsTheRefusal() throws Exception {
        openSettings();
        click("Rate us");
        // The review result arrives asynchronously, so the test waits for the first entry logged
        // under this tag, which must carry error code -1 and a ReviewException.
        await(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("ResultDispatcher").size() > 0);
        org.robolectric.shadows.ShadowLog.LogItem log = org.robolectric.shadows.ShadowLog.getLogsForTag("ResultDispatcher").get(0);
        assertEquals("review request failed, error code -1", log.msg);
        assertTrue(log.throwable instanceof com.google.android.play.core.review.ReviewException);
    }

    /**
     * The update as far as the hidden strings allow: UpdateDownloadTask's file name, installer action, type and
     * FileProvider authority are hidden (empty here), so the file is saved under the external files dir's own
     * path and the installer intent can't be built, which shows the failure message.
     */
    @Test
    public void aNewerVersionShowsTheUpdateRowWhichFetchesTheFile() throws Exception {
        // A version of "2.0" on the account is what makes the "Update now" row appear.
        server.accounts.getAsJsonObject(MAC).addProperty("version", "2.0");
        openSettings();
        click("Update now");
        app.fragments.UpdateFragment update = shown(app.fragments.UpdateFragment.class);
        assertEquals("A new update is available.", update.messageView.getText().toString());
        assertEquals("Skip", update.cancelButton.getText().toString());
        // Skip only closes the dialog; nothing is downloaded.
        update.cancelButton.performClick();
        frame();
        assertNull(shown(app.fragments.UpdateFragment.class));

        // The external files directory path, read before the download; afterwards the same path
        // must be a 64 KiB file.
        java.io.File saved = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        click("Update now");
        update = shown(app.fragments.UpdateFragment.class);
        assertEquals("Update now", update.confirmButton.getText().toString());
        update.confirmButton.performClick();
        // Confirming shows a ProgressDialog right away, and it closes when the download ends,
        // which is what the wait watches for.
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof android.app.ProgressDialog && progress.isShowing());
        await(() -> !progress.isShowing());
        assertTrue(saved.isFile());
        // 64 × 1024 = 65536 bytes, the full size of the file the stub serves.
        assertEquals(64 * 1024, saved.length());
        assertEquals("The update failed.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The check keeps the playlist's categories: the Movies section opens on them.
        main.openSection(2);
        frame();
        // The version check leaves the categories in place, with Action at index 4 of the movies
        // section.
        assertEquals("Action", ((CategoryModel) ((app.playback.VodFragment) main.getCurrentFragment()).categories.get(4)).getName());
    }

    /** Installed from the store, the update opens the APK link, or the store's link where nothing opens the first. */
    @Test
    public void aStoreInstallFallsBackToTheStoreLinkWhereNothingOpensTheApkLink() throws Exception {
        server.accounts.getAsJsonObject(MAC).addProperty("version", "2.0");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Sets the installer package name that the app reads to choose the store-install path.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        openSettings();
        click("Update now");
        app.fragments.UpdateFragment update = shown(app.fragments.UpdateFragment.class);
        update.confirmButton.performClick();
        // The first confirm starts an intent for the http APK link directly.
        Intent apk = shadowOf(app).getNextStartedActivity();
        assertTrue(apk.getData().toString().startsWith("http://"));

        // Registers a stand-alone activity whose filter takes the update intent's action in the
        // default category.
        android.content.ComponentName store = new android.content.ComponentName("store", "store.Details");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        android.content.IntentFilter filter = new android.content.IntentFilter(apk.getAction());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Only the store's link, which has no scheme while its hidden prefix stays unread.
        filter.addDataScheme("");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
        // With activity checks on, starting an intent that no activity resolves fails. The http
        // link therefore can't be opened and the app falls back to the store link, whose data ends
        // with the package name.
        shadowOf(app).checkActivities(true);
        update.confirmButton.performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString().endsWith(app.getPackageName()));
    }

    @Test
    public void aFailedUpdateDownloadSaysSo() throws Exception {
        server.accounts.getAsJsonObject(MAC).addProperty("version", "2.0");
        // Points apk_link at a file the server doesn't hold, so the download fails.
        server.accounts.getAsJsonObject(MAC).addProperty("apk_link", "{server}apk/missing.apk");
        openSettings();
        click("Update now");
        shown(app.fragments.UpdateFragment.class).confirmButton.performClick();
        // Waits for the first toast, since the failure is reported after the asynchronous download
        // ends.
        await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The update failed.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}

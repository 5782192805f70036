package cydarex.fourkplayer.pages.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.controllers.ParentController;
import app.fragments.AccountInfoFragment;
import app.fragments.ActivationFragment;
import app.fragments.DnsFragment;
import app.fragments.PlaylistOptionsFragment;
import app.data.SettingItem;
import app.player.SettingsFragment;
import app.security.StringResolver;
import app.state.HostState;

import cydarex.fourkplayer.R;

import cydarex.fourkplayer.pages.MainActivity;
import cydarex.fourkplayer.pages.SplashActivity;
import cydarex.fourkplayer.pages.SplashActivityTest;

import data.ContentRepository;
import data.DataLoader;

import dialogs.ConfirmDialog;
import dialogs.MessageDialog;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The playlist screen, reached as the app reaches it: from the launcher, with no playlist opened last. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {
    /**
     * The panel keeps accounts under this device ID, both in server.accounts and in the stored
     * settings.
     */
    static final String MAC = "0A:1B:2C:3D:4E:5F";
    StubServer server;
    Application app;

    @Before
    public void startPanel() throws Exception {
        // Port 0 takes any free port; url() gives the one actually bound.
        server = new StubServer(Paths.get("stubs/data"), 0);
        // Clears the repository singleton so cached account info from an earlier test does not
        // carry over.
        ContentRepository.instance = null;
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the activities launched next read this panel host and
        // MAC.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("panel_host", server.url()).putString("mac_address", MAC).commit();
    }

    @After
    public void stopPanel() {
        server.stop();
    }

    /**
     * Up to 500 rounds of 10 ms, about 5 seconds plus looper time. Each round runs the main looper
     * so posted callbacks run. Returns false on timeout and leaves the failure to the caller.
     */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (done.getAsBoolean()) return true;
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return false;
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views are ready.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent of the next activity that from starts. */
    static Intent started(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        // An array holds the value because the lambda cannot assign a local. Each call to
        // getNextStartedActivity takes the intent off the queue, so the first non-null result is
        // kept.
        assertTrue("nothing started from " + from, await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null));
        return started[0];
    }

    /** Waits for the activity that from starts, and starts it. */
    static Activity next(Activity from) throws Exception {
        return launch(started(from));
    }

    /** The launcher with the playlist opened last (-1: none); the screen the splash opens. */
    Activity startApp(int lastPlaylist) throws Exception {
        // commit() rather than apply(), so the splash launched next sees this value.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putInt(StringResolver.decode("ScKit-71add6bbfcc4f36309e452383d0bae9251079be9cafd6a0e1ba238f6c00237d3", "ScKit-e18ee0cf17c05442"), lastPlaylist).commit();
        // The launcher intent opens the splash. behindTheCheck gets it past its check, and next()
        // opens whatever the splash starts.
        return next(SplashActivityTest.behindTheCheck((SplashActivity) launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))));
    }

    PlaylistActivity playlistScreen() throws Exception {
        PlaylistActivity activity = (PlaylistActivity) startApp(-1);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> cls) {
        ShadowLooper.idleMainLooper();
        // Runs the looper first so pending show and dismiss transactions are applied. A null
        // result then means the fragment is really gone.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (T) f;
        return null;
    }

    /** The stand-in panel's playlists of this device. */
    JsonArray panelPlaylists() {
        // The server answers from this object, so changes made here show in its next replies.
        return server.accounts.getAsJsonObject(MAC).getAsJsonArray("result");
    }

    static View tile(PlaylistActivity activity, int position) {
        ShadowLooper.idleMainLooper();
        // Runs the looper so the grid is laid out. The position must be on screen, or no view
        // holder is found.
        return activity.playlistGrid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String tileText(PlaylistActivity activity, int position) {
        return ((TextView) tile(activity, position).findViewById(R.id.playlist_name)).getText().toString();
    }

    /** A remote's key press, as the window hands it to the screen. */
    static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    /** The options dialog of a tile (SettingsClickHandler kind 6). */
    static PlaylistOptionsFragment options(PlaylistActivity activity, int position) {
        // A regular tile opens its options. The auto playlist's tile opens the playlist instead
        // (see the auto-playlist test).
        tile(activity, position).performClick();
        return shown(activity, PlaylistOptionsFragment.class);
    }

    /** Runs action and waits for the plain threads it starts (the panel's requests), then for their replies. */
    static void andWaitForRequests(Runnable action) throws InterruptedException {
        // Threads are snapshotted before the action, so only new ones are joined. Unnamed Java
        // threads are named "Thread-" plus a number. Each join is capped at 10 seconds, then the
        // looper runs to deliver the replies posted back.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(10000);
        }
        ShadowLooper.idleMainLooper();
    }

    // ---- the start ----

    /** The splash loads the playlist opened last and opens the main screen. */
    @Test
    public void startWithALastPlaylistThatLoadsOpensTheMainScreen() throws Exception {
        // Playlist 0 is the one that loads.
        assertTrue(startApp(0) instanceof MainActivity);
    }

    /** The playlist opened last does not load (onPlaylistLoaded(false)): the splash opens the playlist screen. */
    @Test
    public void startWithALastPlaylistThatFailsOpensThePlaylistScreen() throws Exception {
        // Playlist 1 is the broken one.
        assertTrue(startApp(1) instanceof PlaylistActivity);
    }

    // ---- the playlist screen ----

    /**
     * With no playlist opened last the splash opens this screen, which shows the
     * account. The expiry date's pattern is a hidden string, so the panel's date does not parse: the trial
     * counts as expired, and the unpaid device is offered pay.
     */
    @Test
    public void startWithoutALastPlaylistShowsTheAccountOnThePlaylistScreen() throws Exception {
        PlaylistActivity activity = (PlaylistActivity) startApp(-1);
        assertEquals(MAC, activity.accountText.getText().toString());
        assertEquals("Welcome", activity.noteTitleText.getText().toString());
        assertEquals("Enjoy your playlists.", activity.noteContentText.getText().toString());
        assertEquals(server.url(), activity.websiteText.getText().toString());
        assertTrue(activity.versionText.getText().toString().endsWith("1.0"));
        assertEquals("Expired", activity.statusText.getText().toString());
        assertEquals(View.VISIBLE, activity.payButton.getVisibility());
    }

    /** Opened before any account info is stored, the screen shows the device with the panel's notes blank. */
    @Test
    public void theScreenOpensBeforeAnyAccountInfoIsStored() throws Exception {
        // Built directly, without the splash, so nothing has been stored yet.
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        assertEquals(MAC, activity.accountText.getText().toString());
        assertEquals("", activity.noteTitleText.getText().toString());
    }

    /** The panel decides whether the pay button shows for an unpaid device. */
    @Test
    public void payButtonHiddenWhenThePanelDisablesPayment() throws Exception {
        // Payment is turned off for this device before the screen loads the account.
        server.accounts.getAsJsonObject(MAC).getAsJsonObject("pay").addProperty("enabled", false);
        PlaylistActivity activity = playlistScreen();
        assertEquals(View.GONE, activity.payButton.getVisibility());
        // Turning payment off hides the trial description as well as the pay button.
        assertEquals(View.GONE, activity.trialDescriptionText.getVisibility());
    }

    /** The playlists, then the add tile; right from the last column (or down from the last row) reaches reload, then pay, and back. */
    @Test
    public void gridListsThePlaylistsAndTheDpadMovesBetweenGridReloadAndPay() throws Exception {
        PlaylistActivity activity = playlistScreen();
        // Three panel playlists plus the add tile.
        assertEquals(4, activity.playlistAdapter.getItemCount());
        assertEquals("Home TV", tileText(activity, 0));
        assertEquals("M3U list", tileText(activity, 2));
        assertEquals("Add playlist", tileText(activity, 3));
        tile(activity, 2).requestFocus();
        assertEquals(2, activity.focusIndex);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(activity.reloadButton.hasFocus());
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(activity.payButton.hasFocus());
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(activity.reloadButton.hasFocus());
        // Up from reload returns to tile 2, the tile it was reached from.
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(tile(activity, 2).hasFocus());
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(activity.reloadButton.hasFocus());
    }

    /** Open through the options dialog; the broken playlist shows the message, the demo one the main screen. */
    @Test
    public void openingThePlaylistsReachesTheMainScreenOrTheNotWorkingMessage() throws Exception {
        PlaylistActivity activity = playlistScreen();
        options(activity, 1).openButton.performClick();
        MessageDialog[] message = new MessageDialog[1];
        // The broken playlist fails to load asynchronously, so the test waits for the message.
        assertTrue(await(() -> (message[0] = shown(activity, MessageDialog.class)) != null));
        assertEquals("This playlist is not working.", message[0].message);
        options(activity, 0).openButton.performClick();
        assertTrue(next(activity) instanceof MainActivity);
        // Opening playlist 0 stores it as the one opened last.
        assertEquals(0, DataLoader.getPlaylistPosition(activity));
    }

    /** Opening's rules. The auto playlist's id and the protected flag are hidden strings: the panel's values come from the same calls. */
    @Test
    public void theAutoPlaylistOpensAtOnceAndAProtectedOneCannotBeEdited() throws Exception {
        // Both values are set on the panel data before the screen first loads it.
        panelPlaylists().get(0).getAsJsonObject().addProperty("id", StringResolver.resolve("ScKit-537576bb6c720cefd533964bc0476e02", "ScKit-429142ec0ca09414"));
        panelPlaylists().get(2).getAsJsonObject().addProperty("is_protected", StringResolver.resolve("ScKit-ded800b0fd4f46b0e60d3aa5f7b32c17", "ScKit-13da9163962443a4"));
        PlaylistActivity activity = playlistScreen();
        options(activity, 2).editButton.performClick();
        assertEquals("This playlist is protected.", ShadowToast.getTextOfLatestToast());
        assertNull(shown(activity, DnsFragment.class));
        // The auto playlist opens on the click, with no options dialog.
        tile(activity, 0).performClick();
        assertNull(shown(activity, PlaylistOptionsFragment.class));
        assertTrue(next(activity) instanceof MainActivity);
    }

    /**
     * The add tile opens the dialog. Without a URL it is refused with the dialog's message and nothing
     * reaches the panel; with one the panel adds the playlist and the grid reloads with it.
     */
    @Test
    public void addingAPlaylistChangesThePanelAndTheGridAndAnEmptyUrlIsRefused() throws Exception {
        PlaylistActivity activity = playlistScreen();
        // Position 3 is the add tile while there are three playlists.
        tile(activity, 3).performClick();
        DnsFragment dialog = shown(activity, DnsFragment.class);
        dialog.primaryDnsInput.setText("Sports");
        // Waiting for any request threads means the unchanged count below proves nothing reached
        // the panel.
        andWaitForRequests(() -> dialog.saveButton.performClick());
        assertEquals("Invalid URL", ShadowToast.getTextOfLatestToast());
        assertEquals(3, panelPlaylists().size());
        // The dialog stays enabled after the refusal, so the second save goes through.
        assertTrue(dialog.enabled);
        dialog.urlInput.setText(server.url() + "get.php?username=demo&password=demo");
        dialog.saveButton.performClick();
        // Four playlists plus the add tile. The new playlist takes position 3 and the add tile
        // moves to 4.
        assertTrue(await(() -> activity.playlistAdapter.getItemCount() == 5));
        assertEquals("Sports", panelPlaylists().get(3).getAsJsonObject().get("name").getAsString());
        assertEquals("Sports", tileText(activity, 3));
        assertNull(shown(activity, DnsFragment.class));
    }

    /** Edit fills the dialog with the playlist; the panel renames it and the grid shows the new name. */
    @Test
    public void editingAPlaylistChangesThePanelAndTheGrid() throws Exception {
        PlaylistActivity activity = playlistScreen();
        options(activity, 2).editButton.performClick();
        DnsFragment dialog = shown(activity, DnsFragment.class);
        assertEquals("M3U list", dialog.primaryDnsInput.getText().toString());
        dialog.primaryDnsInput.setText("Films");
        dialog.saveButton.performClick();
        // The rename round-trips through the panel, so the test waits for the tile.
        assertTrue(await(() -> "Films".equals(tileText(activity, 2))));
        assertEquals("Films", panelPlaylists().get(2).getAsJsonObject().get("name").getAsString());
        assertEquals(4, activity.playlistAdapter.getItemCount());
    }

    /** Delete asks first; yes sends the signed request, the playlist leaves the panel, the grid and the saved AppInfo. */
    @Test
    public void deletingAPlaylistChangesThePanelTheGridAndTheSavedAccount() throws Exception {
        PlaylistActivity activity = playlistScreen();
        options(activity, 1).deleteButton.performClick();
        ConfirmDialog confirm = shown(activity, ConfirmDialog.class);
        confirm.yesButton.performClick();
        // Two playlists plus the add tile. M3U list moves from position 2 to 1.
        assertTrue(await(() -> activity.playlistAdapter.getItemCount() == 3));
        assertEquals(2, panelPlaylists().size());
        assertEquals("M3U list", tileText(activity, 1));
        assertEquals(2, ContentRepository.getInstance(activity).getAppInfo().getResult().size());
        // The account saved under "app_info" is rewritten without the deleted playlist.
        assertFalse(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("app_info", "").contains("Broken list"));
    }

    /**
     * The playlist opened last is kept by its position. A delete before it keeps that pointing at
     * the same playlist; deleting it leaves none, so the next start does not open another one.
     */
    @Test
    public void deletingKeepsThePlaylistOpenedLast() throws Exception {
        // Playlist 1 fails to load, so this opens the playlist screen with 1 stored as opened
        // last.
        PlaylistActivity activity = (PlaylistActivity) startApp(1);
        ShadowLooper.idleMainLooper();
        options(activity, 0).deleteButton.performClick();
        shown(activity, ConfirmDialog.class).yesButton.performClick();
        assertTrue(await(() -> activity.playlistAdapter.getItemCount() == 3));
        // Deleting position 0 shifts the stored position from 1 to 0, the same playlist.
        assertEquals(0, DataLoader.getPlaylistPosition(activity));
        assertEquals(0, activity.playlistAdapter.selectedPosition);
        options(activity, 0).deleteButton.performClick();
        shown(activity, ConfirmDialog.class).yesButton.performClick();
        assertTrue(await(() -> activity.playlistAdapter.getItemCount() == 2));
        // The playlist opened last is itself deleted, so -1 is stored.
        assertEquals(-1, DataLoader.getPlaylistPosition(activity));
    }

    /**
     * Reload brings the panel's playlists again; the website opens in a view intent (its action is a
     * hidden string). Copying asks for the clipboard under a hidden service name, so nothing is copied here.
     */
    @Test
    public void reloadBringsThePanelsPlaylistsAndWebsiteOpensItsLink() throws Exception {
        PlaylistActivity activity = playlistScreen();
        JsonObject added = new JsonObject();
        added.addProperty("id", "9");
        added.addProperty("name", "From the website");
        added.addProperty("url", server.url() + "get.php?username=demo&password=demo");
        added.addProperty("is_protected", "0");
        panelPlaylists().add(added);
        // Reload asks the panel again and picks up the playlist added above.
        activity.reloadButton.performClick();
        // Four playlists plus the add tile, with the new one at position 3.
        assertTrue(await(() -> activity.playlistAdapter.getItemCount() == 5));
        assertEquals("From the website", tileText(activity, 3));
        activity.websiteButton.performClick();
        assertEquals(server.url(), shadowOf(activity).getNextStartedActivity().getData().toString());
        activity.findViewById(R.id.btn_default).performClick();
        activity.findViewById(R.id.iv_reload).performClick();
        assertFalse(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    static ActivationFragment activation(PlaylistActivity activity) {
        ActivationFragment dialog = new ActivationFragment();
        // The dialog is built and shown by hand, so its host is set here.
        dialog.host = new HostState(0, activity);
        dialog.show(activity.getSupportFragmentManager(), "activation");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * Pay on the screen and in the activation dialog, which offers it to the unpaid trial (its expiry
     * pattern is hidden, so the date counts as near). With no Play Store billing is unavailable: pay shows the
     * toast. A purchase the store would report goes to the panel, which refuses it: the device stays unpaid.
     */
    @Test
    public void payLeavesTheDeviceUnpaid() throws Exception {
        PlaylistActivity activity = playlistScreen();
        activity.payButton.performClick();
        // Without Play Store billing the client stays disconnected and pay shows this toast.
        assertEquals(activity.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(BillingClient.ConnectionState.DISCONNECTED, ((BillingClient) activity.paymentHelper.billingClient).getConnectionState());
        // Reset so the next check sees the dialog's own toast, not the screen's.
        ShadowToast.reset();
        ActivationFragment dialog = activation(activity);
        assertEquals(MAC, dialog.deviceIdView.getText().toString());
        assertEquals(View.VISIBLE, dialog.payButton.getVisibility());
        dialog.payButton.performClick();
        assertEquals(activity.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.billingClient.ready);
        Purchase bought = new Purchase("{\"productId\":\"device_activation\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // Each purchase handler sends the purchase to the panel on a thread. The third call runs
        // the looper again for any follow-up posted by the replies.
        andWaitForRequests(() -> dialog.billingClient.onPurchasesUpdated(ok, Collections.singletonList(bought)));
        andWaitForRequests(() -> activity.paymentHelper.onPurchasesUpdated(ok, Collections.singletonList(bought)));
        andWaitForRequests(ShadowLooper::idleMainLooper);
        assertEquals(1, dialog.payAttempts);
        assertEquals(1, activity.retryCount);
        // The panel refuses the purchase, so the trial flag stays 1 both in the stored account and
        // on the panel.
        assertEquals(1, ContentRepository.getInstance(activity).getAppInfo().getIs_trial());
        assertEquals(1, server.accounts.getAsJsonObject(MAC).get("is_trial").getAsInt());
        assertEquals(View.VISIBLE, dialog.payButton.getVisibility());
        assertEquals("Expired", activity.statusText.getText().toString());
    }

    /** The account dialog, opened on the main screen, shows the account's fields and the device's MAC beside its label. */
    @Test
    public void accountDialogShowsTheAccountAndThePlaylist() throws Exception {
        MainActivity main = (MainActivity) startApp(0);
        AccountInfoFragment dialog = new AccountInfoFragment();
        // Built directly rather than through the main screen, so its activity and controller are
        // set by hand.
        dialog.mainActivity = main;
        ImageView icon = new ImageView(main);
        dialog.parentController = new ParentController(icon);
        dialog.show(main.getSupportFragmentManager(), "account");
        ShadowLooper.idleMainLooper();
        assertEquals(MAC, dialog.clientNameView.getText().toString());
        assertEquals("demo", dialog.loginUsernameView.getText().toString());
        // The expiry is shown exactly as the panel sends it.
        assertEquals(server.accounts.getAsJsonObject(MAC).get("expiredDate").getAsString(), dialog.expiredDateView.getText().toString());
        dialog.rowView.performClick();
        ShadowLooper.idleMainLooper();
        // A click on the row sets the controller's icon to ic_account.
        assertEquals(R.drawable.ic_account, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Back asks first; no keeps the screen, yes closes every screen and ends the process. */
    @Test
    public void backAsksBeforeItExits() throws Exception {
        PlaylistActivity activity = playlistScreen();
        press(activity, KeyEvent.KEYCODE_BACK);
        ConfirmDialog confirm = shown(activity, ConfirmDialog.class);
        assertEquals("Exit", confirm.title);
        confirm.noButton.performClick();
        assertNull(shown(activity, ConfirmDialog.class));
        assertFalse(activity.isFinishing());
        press(activity, KeyEvent.KEYCODE_BACK);
        // Yes ends the process (System.exit).
        assertEquals(0, SplashActivityTest.exitStatus(shown(activity, ConfirmDialog.class).yesButton::performClick));
        assertTrue(activity.isFinishing());
    }

    /** Settings' "change playlist" opens this screen (that it returns there rests on a hidden extra's name). */
    @Test
    public void settingsChangePlaylistOpensThisScreen() throws Exception {
        MainActivity main = (MainActivity) startApp(0);
        // Section 5 opens settings.
        main.openSection(5);
        SettingsFragment settings = shown(main, SettingsFragment.class);
        int row = 0;
        while (!((SettingItem) settings.items.get(row)).name.equals(settings.strings.getChange_playlist())) row++;
        // Scrolled into view so the row's view holder exists before the click.
        settings.binding.epgList.scrollToPosition(row);
        ShadowLooper.idleMainLooper();
        settings.binding.epgList.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertEquals(PlaylistActivity.class.getName(), started(main).getComponent().getClassName());
    }
}

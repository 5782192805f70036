/*
 * Robolectric tests of the request sender against a stub server that acts as the panel. Before
 * each test the repository singleton is cleared and the settings point panel_host at the server
 * with a fixed MAC address. The splash activity is then started, and setup waits until it hides
 * its loading image. Tests send requests through RequestSender.send with the device's hash and
 * digest as the last two arguments. Each reply is collected through a callback into a list, and
 * the test polls until that list grows.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import app.requests.RequestCallback;
import app.security.StringResolver;
import app.util.AppHelper;

import core.CategoryFilters;

import crypto.CryptoUtils;

import cydarex.fourkplayer.models.DataRequestBody;
import cydarex.fourkplayer.models.WordModels;
import cydarex.fourkplayer.pages.SplashActivity;

import data.ContentRepository;
import data.DataLoader;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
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
public class RequestSenderTest {
    StubServer server;
    SplashActivity activity;

    @Before
    public void start() throws Exception {
        server = new StubServer(Paths.get("stubs/data"), 0);
        ContentRepository.instance = null;
        // commit() writes at once, so the splash launched next reads the stub host and MAC
        // address.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("panel_host", server.url()).putString("mac_address", "0A:1B:2C:3D:4E:5F").commit();
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The tests rely on the words and session the splash has loaded by the time its loading
        // image hides.
        await(() -> activity.gifImageView.getVisibility() != View.VISIBLE);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls up to 100 times, 50 ms apart, idling the main looper each time. It asserts nothing
     * itself, so the caller's checks report a timeout.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theSplashBringsThePanelsLabels() {
        // Labels and languages come from what the splash fetched from the stub panel.
        WordModels words = DataLoader.loadWords(activity);
        assertEquals("Playlists", words.getPlaylists());
        assertEquals("Do you want to delete this playlist?", words.getWant_delete_playlist());
        assertEquals("en", activity.session.getLanguages().get(0).getCode());
    }

    /** A delete as PlaylistRequestTask builds it: the playlist id under its hidden key, the device's hash in X-Mac. */
    @Test
    public void aSignedDeleteRemovesThePlaylistAndAForgedOneNothing() throws Exception {
        String data = CryptoUtils.encodeJson(new JSONObject().put(StringResolver.resolve("ScKit-837b2a71c4e7880ea42a7e3d537bc79f", "ScKit-87a373a977cf4e44"), "2"));
        List<DataRequestBody> replies = new ArrayList<>();
        RequestCallback callback = (reply, code) -> replies.add(reply);
        // The first send carries the hash of another device's address and an empty last argument,
        // and its reply has no data.
        RequestSender.send(callback, 2000, new DataRequestBody(data), CategoryFilters.DEFAULT_FILTER, "", "", "", "", CryptoUtils.hash("00:00:00:00:00:09"), "");
        await(() -> replies.size() == 1);
        assertNull(replies.get(0).getData());
        String mac = AppHelper.getAndroidId(activity);
        // The second send carries this device's hash and digest, and its reply data contains Home
        // TV. After the reload, the activity lists two items, matching the two results in the app
        // info.
        RequestSender.send(callback, 2000, new DataRequestBody(data), CategoryFilters.DEFAULT_FILTER, "", "", "", "", CryptoUtils.hash(mac), CryptoUtils.digest(mac));
        await(() -> replies.size() == 2);
        assertTrue(replies.get(1).getData().contains("Home TV"));
        activity.reloadPlaylist();
        await(() -> activity.items.size() == 2);
        assertEquals(2, activity.session.getAppInfo().getResult().size());
    }

    /** A pay request as PlaylistActivity signs it: the panel refuses it and the account stays a trial. */
    @Test
    public void aSignedPayIsRefusedAndTheAccountStaysUnpaid() throws Exception {
        List<DataRequestBody> replies = new ArrayList<>();
        RequestCallback callback = (reply, code) -> replies.add(reply);
        String mac = AppHelper.getAndroidId(activity);
        // The pay payload is built from the device id in Base64, an amount and the session host.
        String body = CryptoUtils.buildPaymentPayload(AppHelper.getAndroidIdBase64(activity), "9.99", activity.session.getHost());
        // The URL is payUrlTemplate with its resolved token replaced by the pay path of the
        // current info.
        String url = CategoryFilters.payUrlTemplate.replace(StringResolver.decode("ScKit-bb276f752fa58853823c9f3871a10efb", "ScKit-308f1832c0f3e867"), activity.currentInfo.getPay().getPath());
        RequestSender.send(callback, 4000, new DataRequestBody(body), url, "", "", "", "", CryptoUtils.hash(mac), CryptoUtils.digest(mac));
        await(() -> replies.size() == 1);
        assertNull(replies.get(0).getData());
        // The stub's account for this MAC address still has is_trial set to 1.
        assertEquals(1, server.accounts.getAsJsonObject(mac).get("is_trial").getAsInt());
    }
}

package cydarex.fourkplayer.pages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import app.fragments.TrackListFragment;
import app.playback.MovieDetailFragment;
import app.security.StringResolver;
import app.series.ui.SeriesDetailFragment;

import core.CategoryFilters;

import cydarex.fourkplayer.models.ResumeModel;
import cydarex.fourkplayer.models.ResumeSeriesModel;

import data.ContentRepository;

import io.realm.Realm;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/**
 * The players' tests' start: the stand-in server, the launcher loading the playlist the user
 * opened last, then a player started the way the detail screens start it (play / an episode).
 */
public final class PlayerStarts {
    private PlayerStarts() {
    }

    /** Runs the launcher on playlist 0 ("Home TV") until it opens the next screen. */
    public static StubServer loadPlaylist() throws Exception {
        StubServer server = new StubServer(Paths.get("stubs/data"), 0);
        // A repository from an earlier test would keep the old server and playlist.
        ContentRepository.instance = null;
        // A new device: no resume marks from an earlier test (the store stand-in lives on in the JVM).
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.delete(ResumeModel.class);
            r.delete(ResumeSeriesModel.class);
        });
        // The same settings the launcher reads at its start; playlist 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("panel_host", server.url()).putString("mac_address", "0A:1B:2C:3D:4E:5F")
                .putInt(StringResolver.decode("ScKit-71add6bbfcc4f36309e452383d0bae9251079be9cafd6a0e1ba238f6c00237d3", "ScKit-e18ee0cf17c05442"), 0).commit();
        SplashActivity splash = SplashActivityTest.behindTheCheck(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The started intent is taken and dropped: callers start their player from the detail
        // screens.
        await(() -> shadowOf(splash).getNextStartedActivity() != null);
        return server;
    }

    /** The player MovieDetailFragment's play button starts for a movie. */
    public static Intent playMovie(String name, String streamId) throws Exception {
        MovieDetailFragment detail = MovieDetailFragment.newInstance(name, streamId, "Action", null);
        FragmentActivity host = show(detail);
        detail.playButton.performClick();
        // null if the click started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    /** The player SeriesDetailFragment starts for a click on the episode at position of the first season. */
    public static Intent playEpisode(String name, String seriesId, int position) throws Exception {
        SeriesDetailFragment detail = SeriesDetailFragment.newInstance(name, seriesId, "Drama", null);
        FragmentActivity host = show(detail);
        // Position must be below the episode count, or this waits the full 30 s and the row below
        // is missing.
        await(() -> detail.episodes.size() > position);
        detail.episodeList.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        // No retry here: the row must be bound after one idle.
        RecyclerView.ViewHolder row = detail.episodeList.findViewHolderForAdapterPosition(position);
        row.itemView.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    static FragmentActivity show(Fragment fragment) {
        // A bare FragmentActivity host, not one of the app's screens.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow, so the fragment's views exist when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** Launches the started activity as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // Unchecked: the caller's T must match the started class, or the caller's assignment
        // throws ClassCastException.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the view id of a screen, as a tap or the remote's OK does. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks row index of the list dialog shown last (aspect ratio, speed). */
    public static void pickRow(int index) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // No row view is passed; the index serves as both position and id.
        list.performItemClick(null, index, index);
        ShadowLooper.idleMainLooper();
    }

    /** Clicks row index of a track list. */
    public static void clickTrack(TrackListFragment list, int index) {
        // Idle first, so pending list updates are bound before the row is looked up.
        ShadowLooper.idleMainLooper();
        list.trackList.findViewHolderForAdapterPosition(index).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The subtitle service's login, kept where the players read it (MultiListener.onSubtitleLogin's
     * "subtitle_login"). The main screen logs in at its start (MainActivity.loginSubtitles), in the
     * background; the test logs in at once so that the login is there before a player asks.
     */
    public static void subtitleLogin() throws Exception {
        RequestBody user = RequestBody.create(MediaType.parse("application/json"), "{\"username\":\"demo\",\"password\":\"demo\"}");
        // Synchronous, on the test's thread; the raw reply body is stored as the login.
        String reply = ApiClient.create(CategoryFilters.subtitleHost).subtitleLogin(CategoryFilters.subtitleKey, user).execute().body().string();
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("subtitle_login", reply).commit();
    }

    /** Lets the main looper and the player's threads run until done (at most 30 s of the player's time). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 100 ms looper time (30 s) with 20 ms real sleep each (6 s).
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}

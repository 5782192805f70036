/*
 * Runs the movie detail screen under Robolectric against a stub server fed from stubs/data. Each
 * test opens the main screen, switches to the Movies tab and reaches a detail by clicking a
 * category row and then a poster, as open does. The tests then check the text loaded from the
 * server, the cast and credits screens, the play intents, the favourite toggle and the external
 * player prompts. The server is stopped after each test; one test stops it early to see what the
 * detail shows without the provider's info.
 */
package app.playback;

import static cydarex.fourkplayer.pages.MainScreen.await;
import static cydarex.fourkplayer.pages.MainScreen.idle;
import static cydarex.fourkplayer.pages.MainScreen.key;
import static cydarex.fourkplayer.pages.MainScreen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.CastModel;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.MovieCreditModel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.pages.MainActivity;
import cydarex.fourkplayer.pages.MainScreen;
import cydarex.fourkplayer.pages.movie.MovieCreditActivity;
import cydarex.fourkplayer.pages.movie.MovieMobilePlayerActivity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import stubs.server.StubServer;

/** A movie's detail, opened from the Movies tab's grid as a click on a poster opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class MovieDetailFragmentTest {
    StubServer server;
    MainActivity main;
    VodFragment vod;

    @Before
    public void start() throws Exception {
        server = new StubServer(Paths.get("stubs/data"), 0);
        main = MainScreen.open(server, 0);
        main.openSection(2);
        // Lets the tab load its categories and movies before the fragment is read.
        idle(300);
        vod = (VodFragment) main.getCurrentFragment();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the position of the entry with that name, or -1; entries that are not categories are
     * read as movies, so one helper serves both lists.
     */
    int index(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            String n = item instanceof CategoryModel ? ((CategoryModel) item).getName() : ((MovieModel) item).getName();
            if (n.equals(name)) return i;
        }
        return -1;
    }

    /** Picks the category, then clicks the movie's poster; returns the detail it opens. */
    MovieDetailFragment open(String category, String movie) {
        // The category is clicked first, so vod.movies holds its movies before the poster's index
        // is looked up.
        row(vod.binding.categoryList, index(vod.categoryAdapter.items, category)).performClick();
        idle(100);
        row(vod.binding.movieGrid, index(vod.movies, movie)).performClick();
        idle(100);
        // The detail lives in the activity's own fragment manager, in the movie detail container.
        return (MovieDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container);
    }

    @Test
    public void theDetailShowsThePlotAndCastAndAnActorsScreenListsTheirMovies() throws Exception {
        MovieDetailFragment detail = open("Action", "Fast Road");
        // The cast arrives with the provider's info, which loads asynchronously, so the test waits
        // for it before reading the plot and duration.
        await(() -> detail.castAdapter.getItemCount() > 0);
        assertEquals("Two drivers race across the desert.", detail.plotText.getText().toString());
        assertEquals("1h 45m", detail.durationText.getText().toString());
        List<String> cast = new ArrayList<>();
        for (Object c : (List<?>) detail.castAdapter.items) cast.add(((CastModel) c).getName());
        assertEquals(List.of("Tom Ray", "Mia Cole"), cast);

        row(detail.castList, 0).performClick();
        // Robolectric records started activities without launching them, so the credits screen is
        // built by hand from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieCreditActivity.class.getName(), intent.getComponent().getClassName());
        MovieCreditActivity actor = Robolectric.buildActivity(MovieCreditActivity.class, intent).setup().get();
        // The actor's credits also load asynchronously.
        await(() -> !actor.credits.isEmpty());
        List<String> movies = new ArrayList<>();
        for (MovieCreditModel m : actor.credits) movies.add(m.getTitle());
        assertEquals(List.of("Fast Road", "Quiet Years"), movies);
        // The first credit is shown until another row is clicked.
        assertEquals("Fast Road", actor.creditTitle.getText().toString());
        row(actor.creditList, 1).performClick();
        assertEquals("Quiet Years", actor.creditTitle.getText().toString());
    }

    @Test
    public void playStartsTheMoviePlayerWithTheMovie() {
        MovieDetailFragment detail = open("Action", "Last Harbour");
        detail.playButton.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // 540 dp across: not a tablet, so the mobile player.
        assertEquals(MovieMobilePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Last Harbour", intent.getStringExtra("name"));
        // Extras are strings; in the stub data this movie's id is 202 and Fast Road's is 201.
        assertEquals("202", intent.getStringExtra("stream_id"));
        assertEquals("Action", intent.getStringExtra("category_name"));
    }

    /** The favourite toggle marks the movie, on the detail and on the tab's poster after Back, and unmarks it. */
    @Test
    public void theFavouriteToggleMarksTheMovieInTheTab() throws Exception {
        MovieDetailFragment detail = open("Action", "Fast Road");
        detail.favoriteButton.performClick();
        // The favourite is saved asynchronously; the icon turning visible marks the end of the
        // save.
        await(() -> detail.favoriteIcon.getVisibility() == View.VISIBLE);
        assertTrue(detail.movie.isIs_favorite());
        key(main, KeyEvent.KEYCODE_BACK);
        // Back pops the detail, which leaves the container empty and the tab on screen.
        assertEquals(null, main.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container));
        View poster = row(vod.binding.movieGrid, index(vod.movies, "Fast Road"));
        assertEquals(View.VISIBLE, poster.findViewById(R.id.fav_badge).getVisibility());
        // The tab's Favourites category lists it alone.
        row(vod.binding.categoryList, index(vod.categoryAdapter.items, "Favourites")).performClick();
        idle(100);
        // Only this movie was marked, so it must be the category's single entry.
        assertEquals(1, vod.movies.size());
        assertEquals(0, index(vod.movies, "Fast Road"));

        MovieDetailFragment again = open("Action", "Fast Road");
        again.favoriteButton.performClick();
        // A fresh detail for the same movie reads the stored mark, and the toggle clears it.
        await(() -> again.favoriteIcon.getVisibility() == View.GONE);
        assertFalse(again.movie.isIs_favorite());
    }

    /** VLC (setting 1) missing: the install question; its OK opens VLC's store page. Installed: VLC gets the stream. */
    @Test
    public void theExternalPlayerSettingOpensVlcOrAsksToInstallIt() {
        // Writes the setting into the tab's shared preferences before the detail is opened.
        vod.preferences.preferences.edit().putInt("external_player", 1).commit();
        MovieDetailFragment detail = open("Action", "Fast Road");
        detail.playButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button leads to the store; idle lets that start reach the shadow.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // Without the package installed, confirming opens the store's details page for it.
        assertEquals("market://details?id=org.videolan.vlc", shadowOf(main).getNextStartedActivity().getDataString());

        PackageInfo vlc = new PackageInfo();
        vlc.packageName = "org.videolan.vlc";
        shadowOf(main.getPackageManager()).installPackage(vlc);
        // With the package installed, the same click skips the question and starts the app
        // directly.
        detail.playButton.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("org.videolan.vlc", intent.getPackage());
        // The stream link is built from the server URL, the movie path, the stub account's user
        // name and password, the stream id and the file extension.
        assertEquals(server.url() + "movie/demo/demo/201.mp4", intent.getDataString());
    }

    /** Setting 2 (any player app) with none installed: the question names no package, the store is searched. */
    @Test
    public void noPlayerAppAsksToInstallOne() {
        vod.preferences.preferences.edit().putInt("external_player", 2).commit();
        open("Action", "Fast Road").playButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // With no package named, only the search form of the store link is checked, not its query.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://search?q="));
    }

    /** The provider gone: the detail still shows the stored movie's name, with no plot and no cast. */
    @Test
    public void withoutTheProvidersInfoTheDetailShowsTheStoredMovieOnly() {
        // Stopped after setup, so the tab's lists are already loaded and only the detail's info
        // request fails.
        server.stop();
        MovieDetailFragment detail = open("Action", "Fast Road");
        // Gives the failed request time to finish before asserting.
        idle(500);
        assertEquals("Fast Road", detail.nameText.getText().toString());
        // The plot is empty rather than left over from another movie.
        assertEquals("", detail.plotText.getText().toString());
        assertEquals(0, detail.castAdapter.getItemCount());
        assertEquals(View.VISIBLE, detail.playButton.getVisibility());
    }
}

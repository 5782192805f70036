/*
 * Robolectric tests of the search screen inside the main activity, against a stub server. Each
 * test opens the main screen on a playlist index, clicks the top bar's search icon and takes the
 * current fragment as the search. type() sets the query and idles so the result lists refresh.
 * shown() reads names from a result list's adapter, treating a hidden list as empty. The tests
 * compare these names with the expected matches and also check focusViews. As the tests show,
 * focusViews holds the query field followed by the result lists that have matches, in order.
 */
package search;

import static cydarex.fourkplayer.pages.MainScreen.await;
import static cydarex.fourkplayer.pages.MainScreen.idle;
import static cydarex.fourkplayer.pages.MainScreen.key;
import static cydarex.fourkplayer.pages.MainScreen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.MovieDetailFragment;
import app.player2.PlayerOverlayFragment;
import app.series.ui.SeriesDetailFragment;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.SeriesModel;
import cydarex.fourkplayer.pages.MainActivity;
import cydarex.fourkplayer.pages.MainScreen;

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
public class SearchResultsFragmentTest {
    StubServer server;
    MainActivity main;
    SearchResultsFragment search;

    @Before
    public void start() throws Exception {
        // Each test opens its own main screen on this server.
        server = new StubServer(Paths.get("stubs/data"), 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The app on that playlist, its search opened from the top bar's icon. */
    void openSearch(int playlist) throws InterruptedException {
        // The tests treat playlist 0 as the Xtream login and playlist 2 as the M3U one with
        // categories by name.
        main = MainScreen.open(server, playlist);
        main.rightSearchImage.performClick();
        idle(100);
        // The cast fails the test if the icon opened a different fragment.
        search = (SearchResultsFragment) main.getCurrentFragment();
    }

    void type(String text) {
        search.binding.searchInput.setText(text);
        // The 100 ms idle lets the search run and the lists update before the caller checks them.
        idle(100);
    }

    /** The names a result row lists; none while it is hidden. */
    static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) return names;
        // Items may be channels, movies or series; anything that is neither a channel nor a movie
        // is cast to SeriesModel.
        for (Object item : (List) ((app.adapter.ListContentAdapter) list.getAdapter()).items) {
            names.add(item instanceof EPGChannel ? ((EPGChannel) item).getName()
                    : item instanceof MovieModel ? ((MovieModel) item).getName() : ((SeriesModel) item).getName());
        }
        return names;
    }

    @Test
    public void typingListsThePlaylistsMatchingChannelsMoviesAndSeries() throws Exception {
        openSearch(0);
        type("News");
        // News matches two channels and no movie.
        assertEquals(List.of("World News", "City News"), shown(search.binding.channelList));
        assertEquals(List.of(), shown(search.binding.movieList));
        type("harbour");
        assertEquals(List.of("Last Harbour"), shown(search.binding.movieList));
        assertEquals(List.of(), shown(search.binding.channelList));
        type("Flat");
        assertEquals(List.of("Flat Share"), shown(search.binding.seriesList));
        // Only the series list has results, so focus goes straight from the query to it.
        assertEquals(List.of(search.binding.searchInput, search.binding.seriesList), search.focusViews);
    }

    @Test
    public void aWordInNoneListsNothingAndSaysSo() throws Exception {
        openSearch(0);
        type("News");
        // Typing zzz after News checks that the earlier matches are cleared, not left in place.
        type("zzz");
        assertEquals(List.of(), shown(search.binding.channelList));
        assertEquals(View.GONE, search.binding.channelTitle.getVisibility());
        assertEquals(List.of(), shown(search.binding.movieList));
        assertEquals(List.of(), shown(search.binding.seriesList));
        assertEquals("No results", ShadowToast.getTextOfLatestToast());
        // Focus stays in the query field when nothing matches.
        assertTrue(search.binding.searchInput.hasFocus());
    }

    /** Xtream: the locked (adult) category's channel and movie stay out of the results. */
    @Test
    public void lockedCategoriesStayOutOfTheResults() throws Exception {
        openSearch(0);
        // Night and Late match only items in the locked category, so both lists stay empty.
        type("Night");
        assertEquals(List.of(), shown(search.binding.channelList));
        type("Late");
        assertEquals(List.of(), shown(search.binding.movieList));
    }

    /** M3U (categories by name): the match ignores case and adult groups stay out too. */
    @Test
    public void anM3uPlaylistIsSearchedIgnoringCaseWithoutAdultGroups() throws Exception {
        openSearch(2);
        // This playlist keys its categories by name.
        assertTrue(search.preferences.usesCategoryNames());
        type("News");
        assertEquals(List.of("World News", "City News"), shown(search.binding.channelList));
        type("Fast");
        assertEquals(List.of("Fast Road"), shown(search.binding.movieList));
        type("Night");
        assertEquals(List.of(), shown(search.binding.channelList));
    }

    @Test
    public void pickingAResultOpensIt() throws Exception {
        openSearch(0);
        type("Harbour");
        // The first movie row opens its detail in main_container, and back returns to the same
        // search fragment instance.
        row(search.binding.movieList, 0).performClick();
        idle(100);
        Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(detail instanceof MovieDetailFragment);
        key(main, KeyEvent.KEYCODE_BACK);
        assertSame(search, main.getCurrentFragment());

        type("Flat");
        // A series row opens the series detail in the same container.
        row(search.binding.seriesList, 0).performClick();
        idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SeriesDetailFragment);
        key(main, KeyEvent.KEYCODE_BACK);

        // Lower-case news still finds both channels, and row 1, City News, plays in the live
        // overlay.
        type("news");
        row(search.binding.channelList, 1).performClick();
        idle(100);
        PlayerOverlayFragment live = (PlayerOverlayFragment) main.getCurrentFragment();
        // Opening a channel sets MainActivity.currentMode and the first settings adapter's
        // selection to 1.
        assertEquals(1, MainActivity.currentMode);
        assertEquals(1, main.firstSettingsAdapter.selected);
        // The overlay's channel is set later, so the test waits before reading its name.
        await(() -> live.currentChannel != null);
        assertEquals("City News", live.currentChannel.getName());
    }

    /** Down and up step through the query and the result rows; up at the query leaves for the top bar. */
    @Test
    public void theDpadStepsThroughTheQueryAndTheResultRows() throws Exception {
        openSearch(0);
        // r matches a channel, a movie and a series, so all four views are focus targets.
        type("r");
        assertEquals(List.of(search.binding.searchInput, search.binding.channelList, search.binding.movieList, search.binding.seriesList), search.focusViews);
        search.binding.searchInput.requestFocus();
        key(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(search.binding.channelList.hasFocus());
        key(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(search.binding.movieList.hasFocus());
        key(main, KeyEvent.KEYCODE_DPAD_UP);
        // Two presses of up go from the movie list back past the channel list to the query field.
        key(main, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(search.binding.searchInput.hasFocus());
        key(main, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(main.rightSearchImage.hasFocus());
    }
}

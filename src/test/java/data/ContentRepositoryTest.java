/*
 * Robolectric tests of the content repository against a stub server that serves the files under
 * stubs/data. Before each test the repository singleton is cleared, so getInstance builds a fresh
 * repository for the app, and the login playlist is loaded into it. Tests then query its Realm
 * store, the category lists kept in MyApp's static fields and the CategoryFilters lock lists.
 * Favourite and progress writes report completion through callbacks; await counts these callbacks
 * while idling the main looper.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.base.CategoryType;

import core.CategoryFilters;

import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.SeriesModel;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContentRepositoryTest {
    StubServer server;
    ContentRepository repository;
    /**
     * The playlist URL with the correct login; tests append parameters to it or load it again.
     */
    String playlist;

    @Before
    public void load() throws Exception {
        // Every playlist address below is built on this server's url().
        server = new StubServer(Paths.get("stubs/data"), 0);
        // Clearing the singleton makes getInstance create a new repository, so no state carries
        // over from an earlier test's instance.
        ContentRepository.instance = null;
        repository = ContentRepository.getInstance(RuntimeEnvironment.getApplication());
        playlist = server.url() + "get.php?username=demo&password=demo";
        assertTrue(repository.loadPlaylist(playlist));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Finds the category with this id in a raw list of CategoryModel. When none matches, an
     * AssertionError carrying the id fails the test.
     */
    static CategoryModel category(List list, String id) {
        for (Object c : list) if (((CategoryModel) c).getId().equals(id)) return (CategoryModel) c;
        throw new AssertionError(id);
    }

    /**
     * Returns the names in list order; any item that is not a MovieModel is cast to SeriesModel.
     */
    static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) names.add(item instanceof MovieModel ? ((MovieModel) item).getName() : ((SeriesModel) item).getName());
        return names;
    }

    /**
     * Polls up to 200 times, 10 ms apart, idling the main looper each time so posted callbacks
     * run. It then asserts the counter is exactly count, after roughly two seconds of sleep at
     * most.
     */
    static void await(AtomicInteger done, int count) throws InterruptedException {
        for (int i = 0; i < 200 && done.get() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, done.get());
    }

    @Test
    public void wrongLoginOrMissingPlaylistFails() {
        // A wrong password, a missing file and a URL on port 1 of localhost all make loadPlaylist
        // return false.
        assertFalse(repository.loadPlaylist(server.url() + "get.php?username=demo&password=wrong"));
        assertFalse(repository.loadPlaylist(server.url() + "missing.m3u"));
        assertFalse(repository.loadPlaylist("http://localhost:1/nothing.m3u"));
    }

    @Test
    public void anM3uPlaylistNamesItsCategories() {
        // type=m3u_plus loads the M3U form of the same playlist. Its categories are keyed by name,
        // so category(..., "News") finds the group by its name.
        assertTrue(repository.loadPlaylist(playlist + "&type=m3u_plus"));
        assertTrue(repository.usesCategoryNames());
        assertEquals(4, repository.realm.where(EPGChannel.class).count());
        assertEquals(3, repository.realm.where(SeriesModel.class).count());
        CategoryModel news = category(MyApp.sharedList, "News");
        // The second argument filters by text: an empty string keeps both News channels, and world
        // keeps one.
        assertEquals(2, repository.getChannels(news, "", true, 0, false).size());
        assertEquals(1, repository.getChannels(news, "world", true, 0, false).size());
    }

    @Test
    public void categoriesAreSortedFilteredAndAdultOnesLocked() {
        CategoryModel all = category(MyApp.vodCategories, ContentRepository.ALL_ID);
        // Sort mode 2 with the filter a: the checks expect names in descending order, each
        // containing a in any case.
        List<MovieModel> zToA = repository.getMoviesByCategory(all, "a", false, 2);
        List<String> expected = new ArrayList<>(names(zToA));
        expected.sort((a, b) -> b.compareTo(a));
        assertEquals(expected, names(zToA));
        for (String name : names(zToA)) assertTrue(name.toLowerCase().contains("a"));
        // Mode 1 on the Latest category returns every movie, and the first one belongs to category
        // 13.
        List<MovieModel> latest = repository.getMoviesByCategory(category(MyApp.vodCategories, ContentRepository.LATEST_ID), "", false, 1);
        assertEquals(repository.realm.where(MovieModel.class).count(), latest.size());
        assertEquals("13", latest.get(0).getCategory_id());
        // Categories 3 and 13 are both locked, and only 13 is listed as a locked movie category.
        assertTrue(CategoryFilters.lockedIds.containsAll(List.of("3", "13")));
        assertEquals(List.of("13"), CategoryFilters.lockedMovieCategoryIds);
        // sharedList holds categoryOffset leading entries, followed by three playlist categories.
        assertEquals(MyApp.categoryOffset + 3, MyApp.sharedList.size());
    }

    @Test
    public void hiddenCategoriesStayHiddenAfterAReload() {
        // A second repository on the same app and mode writes the hidden flag. The reload through
        // repository must therefore read it from the app's stored settings, not from its own
        // memory.
        new ContentRepository(RuntimeEnvironment.getApplication(), Context.MODE_PRIVATE).setCategoryHidden(CategoryType.VOD, "13", true);
        assertTrue(repository.loadPlaylist(playlist));
        for (Object c : MyApp.vodCategories) assertFalse(((CategoryModel) c).getId().equals("13"));
        for (MovieModel m : repository.getMoviesByCategory(category(MyApp.vodCategories, ContentRepository.ALL_ID), "", false, 0)) {
            assertFalse(m.getCategory_id().equals("13"));
        }
        // The parental code starts as 0000, and a code set through one repository is read back by
        // a new one.
        assertEquals("0000", repository.getParentalCode());
        repository.setParentalCode("4321");
        assertEquals("4321", new ContentRepository(RuntimeEnvironment.getApplication(), Context.MODE_PRIVATE).getParentalCode());
    }

    @Test
    public void favouritesAndResumeMarksComeBackNewestFirst() throws Exception {
        List<MovieModel> movies = repository.realm.where(MovieModel.class).findAll();
        AtomicInteger done = new AtomicInteger();
        // Two writes are awaited first. Then one simulated second passes, so the next resume mark
        // gets a later time and sorts first.
        repository.setMovieFavorite(movies.get(0).getName(), true, done::incrementAndGet);
        repository.updateMovieProgress(movies.get(1).getStream_id(), "", true, 1000L, 40, done::incrementAndGet);
        await(done, 2);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        repository.updateMovieProgress(movies.get(2).getStream_id(), "", true, 2000L, 60, done::incrementAndGet);
        SeriesModel series = repository.realm.where(SeriesModel.class).findFirst();
        repository.updateSeriesProgress(series.getName(), true, 1, 2, done::incrementAndGet);
        await(done, 4);
        // Reloading the playlist must keep the favourite, both movie resume marks and the series
        // mark.
        assertTrue(repository.loadPlaylist(playlist));
        assertTrue(repository.realm.where(MovieModel.class).equalTo("name", movies.get(0).getName()).findFirst().isIs_favorite());
        assertEquals(List.of(movies.get(0).getName()), names(repository.getMoviesByCategory(category(MyApp.vodCategories, ContentRepository.FAVORITES_ID), "", false, 0)));
        // Newest first: movie 2, written after the pause, comes before movie 1.
        assertEquals(List.of(movies.get(2).getName(), movies.get(1).getName()), names(repository.getRecentMovies()));
        assertEquals(new java.util.HashSet<>(names(repository.getRecentMovies())), new java.util.HashSet<>(names(repository.getMoviesByCategory(category(MyApp.vodCategories, ContentRepository.RESUME_ID), "", false, 0))));
        // The newest mark keeps the progress value it was written with, 60.
        assertEquals(60, repository.getRecentMovies().get(0).getPro());
        assertEquals(List.of(series.getName()), names(repository.getRecentSeries()));
        // No channel was played, so the recent channels list is empty, and the reload leaves four
        // channels.
        assertEquals(0, repository.getRecentChannels().size());
        assertEquals(repository.realm.where(EPGChannel.class).count(), 4);
    }
}

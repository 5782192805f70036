/*
 * Checks the Series tab's category and series lists, its sort setting and its Continue list
 * against the playlist served from stubs/data. Each test opens MainActivity through
 * MainScreen.open, opens section 3 and reads the SeriesBrowseFragment's adapters and bound views
 * after MainScreen.idle has let the loads run; the helpers below turn adapter contents into name
 * lists for the assertions, and category clicks a row by name.
 */
package app.series.ui;

import static cydarex.fourkplayer.pages.MainScreen.await;
import static cydarex.fourkplayer.pages.MainScreen.idle;
import static cydarex.fourkplayer.pages.MainScreen.row;
import static org.junit.Assert.assertEquals;

import app.base.CategoryType;

import cydarex.fourkplayer.models.CategoryModel;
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
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** The Series tab as the main screen's menu opens it (MainActivity.openSection(3)), on a TV's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class SeriesBrowseFragmentTest {
    StubServer server;
    MainActivity main;
    SeriesBrowseFragment tab;

    @Before
    public void start() throws Exception {
        server = new StubServer(Paths.get("stubs/data"), 0);
        // idle is given 300 before the fragment is read, so the section has loaded its lists.
        main = MainScreen.open(server, 0);
        main.openSection(3);
        idle(300);
        tab = (SeriesBrowseFragment) main.getCurrentFragment();
    }

    @After
    public void stop() {
        server.stop();
    }

    List<String> categories() {
        List<String> names = new ArrayList<>();
        // Names from the category adapter's items, in the grid's order.
        for (CategoryModel c : tab.categoryAdapter.items) names.add(c.getName());
        return names;
    }

    List<String> series() {
        List<String> names = new ArrayList<>();
        // The series adapter's items cast to SeriesModel; any other item type there would throw
        // ClassCastException.
        for (int i = 0; i < tab.seriesAdapter.getItemCount(); i++) names.add(((SeriesModel) tab.seriesAdapter.getItem(i)).getName());
        return names;
    }

    void category(String name) {
        // Finds the row by name, so callers do not depend on positions; an unknown name gives
        // index -1.
        row(tab.binding.categoryGrid, categories().indexOf(name)).performClick();
        idle(100);
    }

    @Test
    public void theTabListsThePlaylistsCategoriesAndShowsTheFirstSeriesDetails() throws Exception {
        // All, Latest, Continue and Favourites lead the served categories, and All lists the three
        // series.
        assertEquals(List.of("All", "Latest", "Continue", "Favourites", "Crime", "Comedy", "XXX Series"), categories());
        assertEquals(List.of("After Dark", "Flat Share", "Cold Case Files"), series());
        category("Crime");
        assertEquals(List.of("Cold Case Files"), series());
        // The details fill asynchronously, so the seasons text is awaited before the other fields
        // are read; the year text ends with a bullet.
        await(() -> "2 Seasons".equals(tab.binding.seasonsText.getText().toString()));
        assertEquals("Cold Case Files", tab.binding.nameText.getText().toString());
        assertEquals("Detectives reopen old cases.", tab.binding.plotText.getText().toString());
        assertEquals("2020 \u2022", tab.binding.yearText.getText().toString());
    }

    @Test
    public void theSortSpinnerOrdersTheSeriesAndIsKept() {
        category("All");
        // In this data selection 1 orders the names A to Z and 2 Z to A, and the chosen index is
        // stored under series_order.
        tab.binding.sortSpinner.setSelection(1);
        idle(100);
        assertEquals(List.of("After Dark", "Cold Case Files", "Flat Share"), series());
        tab.binding.sortSpinner.setSelection(2);
        idle(100);
        assertEquals(List.of("Flat Share", "Cold Case Files", "After Dark"), series());
        assertEquals(2, tab.preferences.preferences.getInt("series_order", -1));
    }

    /** A series left in the player (its mark) is listed under Continue; a hidden category leaves the tab. */
    @Test
    public void continueListsTheWatchedSeriesAndAHiddenCategoryLeaves() throws Exception {
        // clearHistory(2) runs first so that the Continue list holds only the series marked next;
        // the callback flags when the mark is saved.
        tab.preferences.clearHistory(2);
        boolean[] saved = new boolean[1];
        tab.preferences.updateSeriesProgress("Flat Share", true, 0, 1, () -> saved[0] = true);
        await(() -> saved[0]);
        category("Continue");
        assertEquals(List.of("Flat Share"), series());
        // Hiding category 21, the one Crime held, takes effect once the activity is paused and
        // resumed.
        main.listAdapter.setCategoryHidden(CategoryType.SERIES, "21", true);
        MainScreen.controller.pause();
        MainScreen.controller.resume();
        idle(100);
        assertEquals(List.of("All", "Latest", "Continue", "Favourites", "Comedy", "XXX Series"), categories());
    }
}

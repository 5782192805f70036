/*
 * Robolectric tests of the home screen's poster rows. Each test starts a fresh StubServer over
 * stubs/data and a main screen that MainScreen.open settles on playlist 0, and stops that server
 * afterwards. The helpers reach into the fragment's binding: grid takes the poster RecyclerView
 * out of a row's view holder, names reads the titles its PosterAdapter holds, and poster scrolls a
 * row's grid to a column and returns that item's view. Tests then move focus, click, press keys or
 * post fragment results, advancing the main looper's clock with idle or await, before checking the
 * preview, the rows or where the focus went.
 */
package app.ui.home;

import static cydarex.fourkplayer.pages.MainScreen.await;
import static cydarex.fourkplayer.pages.MainScreen.idle;
import static cydarex.fourkplayer.pages.MainScreen.key;
import static cydarex.fourkplayer.pages.MainScreen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base.CategoryType;
import app.playback.MovieDetailFragment;
import app.series.ui.SeriesDetailFragment;

import cydarex.fourkplayer.R;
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
public class HomeFragmentTest {
    StubServer server;
    MainActivity main;
    HomeFragment home;

    @Before
    public void start() throws Exception {
        server = new StubServer(Paths.get("stubs/data"), 0);
        main = MainScreen.open(server, 0);
        // The home fragment is whatever is current once the main screen has settled. A test that
        // rebuilds the screen has to read it again.
        home = (HomeFragment) main.getCurrentFragment();
    }

    @After
    public void stop() {
        server.stop();
    }

    RecyclerView grid(int rowIndex) {
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so the row
        // must be on screen first, or reading gridView throws a NullPointerException.
        return ((LiveRowViewHolder) home.binding.categoryList.findViewHolderForAdapterPosition(rowIndex)).gridView;
    }

    List<String> names(int rowIndex) {
        List<String> names = new ArrayList<>();
        // Anything that is not a MovieModel is cast to SeriesModel, so a row holding some other
        // item type ends in a ClassCastException instead of a name.
        for (Object item : ((PosterAdapter) grid(rowIndex).getAdapter()).items) names.add(item instanceof MovieModel ? ((MovieModel) item).getName() : ((SeriesModel) item).getName());
        return names;
    }

    View poster(int rowIndex, int column) {
        // MainScreen.row scrolls and re-lays out the grid before returning the item view. This
        // lets a column beyond the visible part still be reached.
        return row(grid(rowIndex), column);
    }

    @Test
    public void theRowsShowThePlaylistsLatestMoviesAndSeries() {
        // Exactly two rows, movies first: the section title follows the first row, and each name
        // list keeps the order of that row's adapter items.
        assertEquals(2, home.binding.categoryList.getAdapter().getItemCount());
        assertEquals("Latest movies", home.binding.sectionTitle.getText().toString());
        assertEquals(List.of("Late Show", "Quiet Years", "Last Harbour", "Fast Road"), names(0));
        assertEquals(List.of("After Dark", "Flat Share", "Cold Case Files"), names(1));
    }

    @Test
    public void focusingAPosterFillsThePreviewFromTheProvidersInfo() throws Exception {
        // Quiet Years has no age rating, which hides the rating image; Fast Road's shows it again.
        poster(0, 1).requestFocus();
        // The preview is filled from the server's reply, so the test waits for the matching plot
        // text. await gives up after its 100 tries without failing, so a missing reply shows up in
        // the assertions after it.
        await(() -> home.binding.plotText.getText().toString().startsWith("A family"));
        assertEquals(View.GONE, home.binding.mpaaImage.getVisibility());
        poster(0, 3).requestFocus();
        await(() -> home.binding.plotText.getText().toString().startsWith("Two drivers"));
        assertEquals("Fast Road", home.binding.titleText.getText().toString());
        assertEquals("Two drivers race across the desert.", home.binding.plotText.getText().toString());
        assertEquals("Action, Thriller", home.binding.genreText.getText().toString());
        assertEquals("2021", home.binding.yearText.getText().toString());
        assertEquals("1h 45m", home.binding.lengthText.getText().toString());
        assertEquals("Ann Lee", home.binding.directorText.getText().toString());
        assertEquals("Tom Ray, Mia Cole", home.binding.castText.getText().toString());
        assertEquals(View.VISIBLE, home.binding.movieBadge.getVisibility());
        assertEquals(View.VISIBLE, home.binding.mpaaImage.getVisibility());
        assertEquals(View.GONE, home.binding.favoriteIcon.getVisibility());

        // Row 1 holds series. Focusing there also switches the section title; the series preview
        // writes its year with a trailing bullet and its length as a season count, and it hides
        // the movie badge.
        poster(1, 2).requestFocus();
        await(() -> "Cold Case Files".equals(home.binding.titleText.getText().toString()));
        assertEquals("Latest series", home.binding.sectionTitle.getText().toString());
        assertEquals("Detectives reopen old cases.", home.binding.plotText.getText().toString());
        assertEquals("2020 •", home.binding.yearText.getText().toString());
        assertEquals("2 Seasons", home.binding.lengthText.getText().toString());
        assertEquals(View.GONE, home.binding.movieBadge.getVisibility());
    }

    /** Only the poster that keeps the focus for 250 ms asks the provider. */
    @Test
    public void movingOnBeforeThePreviewLoadsShowsOnlyTheLastPoster() throws Exception {
        // Two focus changes with no clock time between them. Under the 250 ms rule, only column 2,
        // the one that keeps the focus, reaches the provider.
        poster(0, 3).requestFocus();
        poster(0, 2).requestFocus();
        await(() -> home.binding.plotText.getText().length() > 0);
        // Extra looper time after the first preview lands. Any later reply for column 3 would have
        // arrived before the title is checked, so the check proves none was asked for.
        idle(500);
        assertEquals("Last Harbour", home.binding.titleText.getText().toString());
        assertEquals("A port town hides a secret.", home.binding.plotText.getText().toString());
    }

    @Test
    public void clickingAPosterOpensItsDetailAndBackComesHome() {
        // The detail goes into home_container. While it stands, the content layout blocks
        // descendant focus, so the remote cannot move into the rows underneath. Back removes it
        // and puts FOCUS_AFTER_DESCENDANTS back.
        poster(0, 3).performClick();
        idle(100);
        Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertTrue(detail instanceof MovieDetailFragment);
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, home.binding.contentLayout.getDescendantFocusability());
        key(main, KeyEvent.KEYCODE_BACK);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.home_container));
        assertEquals(ViewGroup.FOCUS_AFTER_DESCENDANTS, home.binding.contentLayout.getDescendantFocusability());
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);

        // A series poster opens a SeriesDetailFragment in the same container.
        poster(1, 1).performClick();
        idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof SeriesDetailFragment);
    }

    /** Every movie and series category hidden: Latest is empty, so home says so and the menu takes the focus. */
    @Test
    public void withNothingToShowHomeToastsAndHandsTheFocusToTheMenu() {
        // Hides movie categories 11 to 13 and series categories 21 to 23 through the main screen's
        // list adapter. openSection(2) and then the back button rebuild the home fragment, which
        // is why home is fetched again afterwards.
        for (String id : List.of("11", "12", "13")) main.listAdapter.setCategoryHidden(CategoryType.VOD, id, true);
        for (String id : List.of("21", "22", "23")) main.listAdapter.setCategoryHidden(CategoryType.SERIES, id, true);
        main.openSection(2);
        main.btnBackImage.performClick();
        idle(300);
        home = (HomeFragment) main.getCurrentFragment();
        assertEquals(0, home.binding.categoryList.getAdapter().getItemCount());
        assertEquals("No movies", ShadowToast.getTextOfLatestToast());
        assertTrue(main.videoContentGridView.hasFocus());
    }

    /** A detail's change (its "refresh" result, MultiListener kind 8) collects the rows again; a result without it leaves them. */
    @Test
    public void aRefreshResultCollectsTheRowsAgain() {
        // The movie categories are hidden first, so collecting again would leave one row. The
        // result with refresh false must leave both categories; only the one with true drops to
        // the series row.
        for (String id : List.of("11", "12", "13")) main.listAdapter.setCategoryHidden(CategoryType.VOD, id, true);
        Bundle nothing = new Bundle();
        nothing.putBoolean("refresh", false);
        nothing.putInt("type", 1);
        main.getSupportFragmentManager().setFragmentResult("refresh", nothing);
        idle(10);
        assertEquals(2, home.categories.size());
        Bundle refresh = new Bundle();
        refresh.putBoolean("refresh", true);
        refresh.putInt("type", 1);
        main.getSupportFragmentManager().setFragmentResult("refresh", refresh);
        idle(10);
        assertEquals(1, home.binding.categoryList.getAdapter().getItemCount());
        // categories holds plain objects here, so the entry is cast to CategoryModel to read its
        // type.
        assertEquals(CategoryType.SERIES, ((cydarex.fourkplayer.models.CategoryModel) home.categories.get(0)).getType());
    }

    @Test
    public void theDpadLeavesTheRowsOnlyAtTheirEdges() {
        // Left from column 1 stays in the row, so the menu grid must not take the focus. Up from
        // the first row goes to the top bar's search icon. Down from the last row stays in that
        // row's grid, and Left from column 0 finally reaches the menu.
        poster(0, 1).requestFocus();
        key(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertFalse(main.videoContentGridView.hasFocus());
        poster(0, 0).requestFocus();
        key(main, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(main.rightSearchImage.hasFocus());
        poster(1, 0).requestFocus();
        key(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(grid(1).hasFocus());
        key(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(main.videoContentGridView.hasFocus());
    }

    /** Content changed while away: on resume the rows shown are the ones collected again. */
    @Test
    public void theRowsFollowAChangeMadeWhileAway() {
        // The change is made between pause and resume with no idle in between. The resumed
        // fragment must therefore collect the rows itself: three hidden movie categories leave one
        // category, and the adapter must show the same count.
        MainScreen.controller.pause();
        for (String id : List.of("11", "12", "13")) main.listAdapter.setCategoryHidden(CategoryType.VOD, id, true);
        MainScreen.controller.resume();
        assertEquals(home.categories.size(), home.binding.categoryList.getAdapter().getItemCount());
        assertEquals(1, home.categories.size());
    }

    @Test
    public void theSelectionComesBackOnResume() {
        // Row 1, column 2 is focused, then the focus moves to the top bar while paused. After
        // resume, row 1's grid must hold the focus on child position 2, and selectedRow and
        // selectedColumn must agree with it.
        poster(1, 2).requestFocus();
        MainScreen.controller.pause();
        main.rightSearchImage.requestFocus();
        MainScreen.controller.resume();
        idle(300);
        RecyclerView grid = grid(1);
        assertTrue(grid.hasFocus());
        assertEquals(2, grid.getChildAdapterPosition(grid.getFocusedChild()));
        assertEquals(1, home.selectedRow);
        assertEquals(2, home.selectedColumn);
    }
}

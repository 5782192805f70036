package app.playback;

import static cydarex.fourkplayer.pages.MainScreen.await;
import static cydarex.fourkplayer.pages.MainScreen.idle;
import static cydarex.fourkplayer.pages.MainScreen.key;
import static cydarex.fourkplayer.pages.MainScreen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.base.CategoryType;
import app.fragments.PinDialog;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.pages.MainActivity;
import cydarex.fourkplayer.pages.MainScreen;
import cydarex.fourkplayer.pages.movie.MovieMobilePlayerActivity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The Movies tab as the main screen's menu opens it (MainActivity.openSection(2)), on a TV's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class VodFragmentTest {
    StubServer server;
    MainActivity main;
    VodFragment vod;

    @Before
    public void start() throws Exception {
        server = new StubServer(Paths.get("stubs/data"), 0);
        main = MainScreen.open(server, 0);
        // Section 2 is the Movies tab; the idle lets categories and the first category's movies
        // load.
        main.openSection(2);
        idle(300);
        vod = (VodFragment) main.getCurrentFragment();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Names in the category adapter's order, built-in categories first.
     */
    List<String> categories() {
        List<String> names = new ArrayList<>();
        for (Object c : vod.categoryAdapter.items) names.add(((CategoryModel) c).getName());
        return names;
    }

    /**
     * Names in the order the grid shows them, after any sort.
     */
    List<String> movies() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < vod.movieAdapter.getItemCount(); i++) names.add(((MovieModel) vod.movieAdapter.getItem(i)).getName());
        return names;
    }

    /** Clicks a category row, as OK on it does. */
    void category(String name) {
        // An unknown name gives -1, on which row() fails.
        row(vod.binding.categoryList, categories().indexOf(name)).performClick();
        idle(100);
    }

    @Test
    public void theTabListsThePlaylistsCategoriesAndShowsTheFirstMoviesDetails() throws Exception {
        assertEquals(List.of("All", "Latest", "Continue", "Favourites", "Action", "Drama", "XXX Movies"), categories());
        // The first non-empty category from the second on: Latest, newest first.
        assertEquals(1, vod.categoryIndex);
        // Latest lists newest first.
        assertEquals(List.of("Late Show", "Quiet Years", "Last Harbour", "Fast Road"), movies());
        // 5 columns on this 960 dp wide screen.
        assertEquals(5, ((GridLayoutManager) vod.binding.movieGrid.getLayoutManager()).getSpanCount());
        // Quiet Years has no age rating, which hides the rating image; the next movie's shows it again.
        category("Drama");
        // Details load asynchronously; waiting on the plot's start ties the check to the Drama
        // movie.
        await(() -> vod.binding.plotText.getText().toString().startsWith("A family"));
        assertEquals(View.GONE, vod.binding.mpaaImage.getVisibility());
        category("Action");
        assertEquals(List.of("Fast Road", "Last Harbour"), movies());
        await(() -> vod.binding.plotText.getText().toString().startsWith("Two drivers"));
        assertEquals("Fast Road", vod.binding.nameText.getText().toString());
        assertEquals("Two drivers race across the desert.", vod.binding.plotText.getText().toString());
        assertEquals("2021", vod.binding.yearText.getText().toString());
        assertEquals("1h 45m", vod.binding.durationText.getText().toString());
        assertEquals("Tom Ray, Mia Cole", vod.binding.actorsText.getText().toString());
        assertEquals("Ann Lee", vod.binding.directorText.getText().toString());
        assertEquals(View.VISIBLE, vod.binding.mpaaImage.getVisibility());
    }

    @Test
    public void theSortSpinnerOrdersTheMoviesAndIsKept() {
        category("All");
        // Position 1 sorts A–Z and 2 sorts Z–A. Position 0 gives the order opposite to Latest's,
        // as seen below.
        vod.binding.sortSpinner.setSelection(1);
        idle(100);
        assertEquals(List.of("Fast Road", "Last Harbour", "Late Show", "Quiet Years"), movies());
        vod.binding.sortSpinner.setSelection(2);
        idle(100);
        assertEquals(List.of("Quiet Years", "Late Show", "Last Harbour", "Fast Road"), movies());
        vod.binding.sortSpinner.setSelection(0);
        idle(100);
        assertEquals(List.of("Fast Road", "Last Harbour", "Quiet Years", "Late Show"), movies());
        vod.binding.sortSpinner.setSelection(2);
        idle(100);
        // The tab opened again sorts by the stored order.
        main.openSection(2);
        idle(300);
        vod = (VodFragment) main.getCurrentFragment();
        category("All");
        assertEquals(2, vod.binding.sortSpinner.getSelectedItemPosition());
        assertEquals(List.of("Quiet Years", "Late Show", "Last Harbour", "Fast Road"), movies());
    }

    @Test
    public void aLockedCategoryAsksForThePinAndRefusesAWrongOne() {
        category("XXX Movies");
        PinDialog pin = (PinDialog) vod.getChildFragmentManager().findFragmentByTag(
                app.security.StringResolver.resolve("ScKit-5d7537ef627eb9d8f72baee8c53cbb28", "ScKit-25c98bf301edd97e"));
        // The PIN dialog opens before the switch: the index stays on Latest until a right PIN.
        assertEquals(1, vod.categoryIndex);
        pin.pinText.setText("1234");
        // 1234 is not the code, which is 0000 unless changed in Settings.
        pin.submit(pin.pinText.getText().toString());
        idle(10);
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertEquals(1, vod.categoryIndex);
        pin.submit("0000");
        idle(100);
        // 6 is XXX Movies, the last category.
        assertEquals(6, vod.categoryIndex);
        assertEquals(List.of("Late Show"), movies());
    }

    /** A movie of a locked category asks for the PIN from All too, and opens its detail after it. */
    @Test
    public void aLockedMovieInAllAsksForThePinBeforeItsDetail() {
        category("All");
        row(vod.binding.movieGrid, movies().indexOf("Late Show")).performClick();
        idle(100);
        PinDialog pin = (PinDialog) vod.getChildFragmentManager().findFragmentByTag("fragment_lock");
        // No detail opens before the PIN is given.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container));
        pin.submit("0000");
        idle(100);
        MovieDetailFragment detail = (MovieDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container);
        assertEquals("Late Show", detail.name);
    }

    /**
     * Down from the spinner and right from the categories go to the grid, up from its first row to
     * the spinner. (Left from its first column: MainActivity sends the focus on to the menu whenever
     * the tab answers true to LEFT, so it never reaches the categories. The grid, set to
     * FOCUS_BEFORE_DESCENDANTS by onResume as in the leanback original, keeps the focus itself:
     * LiveGridView lacks leanback's hand-on to the selected row. Both reported.)
     */
    @Test
    public void theDpadMovesIntoTheGrid() {
        vod.binding.sortSpinner.requestFocus();
        key(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(vod.binding.movieGrid.hasFocus());
        // Row 0 is the grid's first row, from which UP leaves to the spinner.
        row(vod.binding.movieGrid, 0).requestFocus();
        key(main, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(vod.binding.sortSpinner.hasFocus());
        row(vod.binding.categoryList, 3).requestFocus();
        key(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(vod.binding.movieGrid.hasFocus());
    }

    @Test
    public void theListsAreBlockedWhileTheTabIsHidden() {
        // Paused, both lists block their children's focus, so a hidden tab can't take the D-pad.
        MainScreen.controller.pause();
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, vod.binding.movieGrid.getDescendantFocusability());
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, vod.binding.categoryList.getDescendantFocusability());
        row(vod.binding.movieGrid, 1).requestFocus();
        assertTrue(!vod.binding.movieGrid.hasFocus());
        MainScreen.controller.resume();
        // The blocking is lifted on resume; the idle lets that run before the focus request.
        idle(300);
        row(vod.binding.movieGrid, 1).requestFocus();
        assertTrue(vod.binding.movieGrid.getFocusedChild() != null);
    }

    /** Quiet Years has two backdrops (stubs/data): the shown one moves on every 10 s. */
    @Test
    public void theBackdropChangesEveryTenSeconds() throws Exception {
        category("Drama");
        // The backdrops arrive with the movie's info. With two of them a ten-second tick
        // alternates, so the third tick is back on the first.
        await(() -> vod.backdropUrls.size() == 2);
        idle(10000);
        String first = vod.currentBackdrop;
        idle(10000);
        assertNotEquals(first, vod.currentBackdrop);
        idle(10000);
        assertEquals(first, vod.currentBackdrop);
    }

    /** A category hidden in the settings leaves the tab when it shows again. */
    @Test
    public void aHiddenCategoryLeavesTheTab() {
        // Category "12" is Drama, as the list below shows; the change shows only after the tab
        // resumes.
        main.listAdapter.setCategoryHidden(CategoryType.VOD, "12", true);
        MainScreen.controller.pause();
        MainScreen.controller.resume();
        idle(100);
        assertEquals(List.of("All", "Latest", "Continue", "Favourites", "Action", "XXX Movies"), categories());
        category("All");
        // Hiding Drama also drops its movie, Quiet Years, from All.
        assertEquals(List.of("Fast Road", "Last Harbour", "Late Show"), movies());
    }

    /** A movie with a resume mark is listed under Continue with its progress, and a click there plays it at once. */
    @Test
    public void continueListsTheResumedMovieAndPlaysIt() throws Exception {
        // History is cleared first so Continue holds only the mark set here.
        vod.preferences.clearHistory(1);
        boolean[] saved = new boolean[1];
        // The 30 passed is the percentage the poster's bar shows. The callback runs once the mark
        // is stored.
        vod.preferences.updateMovieProgress("202", "1002", true, 60000, 30, () -> saved[0] = true);
        await(() -> saved[0]);
        category("Continue");
        assertEquals(List.of("Last Harbour"), movies());
        ProgressBar bar = row(vod.binding.movieGrid, 0).findViewById(R.id.progress_bar);
        assertEquals(30, bar.getProgress());
        row(vod.binding.movieGrid, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieMobilePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("202", intent.getStringExtra("stream_id"));
        // From Continue the click plays at once, without opening the detail.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container));
    }

    /** The provider gone, the next category's first movie shows its name and none of the previous movie's details. */
    @Test
    public void withoutTheProvidersInfoNoDetailsOfThePreviousMovieStay() throws Exception {
        category("Action");
        await(() -> vod.binding.plotText.getText().length() > 0);
        // Stopped only after Action's details were shown, so Drama's failure must clear them
        // rather than keep them.
        server.stop();
        category("Drama");
        idle(500);
        assertEquals("Quiet Years", vod.binding.nameText.getText().toString());
        assertEquals("", vod.binding.plotText.getText().toString());
        assertEquals("", vod.binding.directorText.getText().toString());
    }
}

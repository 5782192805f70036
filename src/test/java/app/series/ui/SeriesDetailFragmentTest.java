/*
 * Covers the series detail screen reached from the Series tab: setUp opens MainActivity on section
 * 3, openColdCaseFiles picks Crime and clicks its first poster, and tests read the
 * SeriesDetailFragment found in series_detail_container. Watch progress and the series' resume
 * mark are written through the tab's preferences before the detail opens, each write awaited
 * through its completion callback, so the detail reads them as it loads. The tests check seasons
 * and episodes, the intent starting SeriesMobilePlayerActivity, duration text, the reopen position
 * and the favourite flag.
 */
package app.series.ui;

import static cydarex.fourkplayer.pages.MainScreen.await;
import static cydarex.fourkplayer.pages.MainScreen.idle;
import static cydarex.fourkplayer.pages.MainScreen.key;
import static cydarex.fourkplayer.pages.MainScreen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.EpisodeModel;
import cydarex.fourkplayer.models.SeriesModel;
import cydarex.fourkplayer.pages.MainActivity;
import cydarex.fourkplayer.pages.MainScreen;
import cydarex.fourkplayer.pages.series.SeriesMobilePlayerActivity;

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

/** A series' detail, opened from the Series tab's grid as a click on a poster opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class SeriesDetailFragmentTest {
    StubServer server;
    MainActivity main;
    SeriesBrowseFragment tab;

    @Before
    public void start() throws Exception {
        server = new StubServer(Paths.get("stubs/data"), 0);
        main = MainScreen.open(server, 0);
        main.openSection(3);
        idle(300);
        tab = (SeriesBrowseFragment) main.getCurrentFragment();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Picks Crime, clicks Cold Case Files' poster; returns the detail, its seasons loaded. */
    SeriesDetailFragment openColdCaseFiles() throws InterruptedException {
        int crime = -1;
        // Finds Crime by name; if it is absent, crime stays -1 and row() is asked for position -1.
        for (int i = 0; i < tab.categories.size(); i++) if (tab.categories.get(i).getName().equals("Crime")) crime = i;
        row(tab.binding.categoryGrid, crime).performClick();
        idle(100);
        row(tab.binding.seriesGrid, 0).performClick();
        idle(100);
        // The detail is a fragment in MainActivity's series_detail_container, not a child of the
        // tab.
        SeriesDetailFragment detail = (SeriesDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.series_detail_container);
        // Returns only once the seasons are loaded, so callers can read episodes at once.
        await(() -> !detail.seasons.isEmpty());
        return detail;
    }

    List<String> episodes(SeriesDetailFragment detail) {
        List<String> titles = new ArrayList<>();
        for (EpisodeModel e : detail.episodes) titles.add(e.getTitle());
        return titles;
    }

    /**
     * Stores a progress entry for an episode id with the given percent and the other arguments
     * shown, then waits for its callback.
     */
    void saved(String episodeId, int percent) throws InterruptedException {
        boolean[] done = new boolean[1];
        tab.preferences.updateMovieProgress(episodeId, "", true, 60000, percent, () -> done[0] = true);
        await(() -> done[0]);
    }

    @Test
    public void theSeasonsListTheirEpisodesWithProgressAndAnEpisodePlaysInTheSeriesPlayer() throws Exception {
        // Episode 3010102, second in season 1, at 40 shows as progress values [0, 40], with a
        // visible progress bar on row 1.
        saved("3010102", 40);
        SeriesDetailFragment detail = openColdCaseFiles();
        assertEquals(2, detail.seasonAdapter.getItemCount());
        assertEquals("2 Seasons", detail.seasonsText.getText().toString());
        assertEquals(List.of("The First File", "Old Friends"), episodes(detail));
        assertEquals(List.of(0, 40), detail.episodeAdapter.progressValues);
        assertEquals(View.VISIBLE, row(detail.episodeList, 1).findViewById(R.id.recCardItemProgressBar).getVisibility());

        // Season row 1 lists its one episode; clicking it starts SeriesMobilePlayerActivity with
        // the series name and id, the episode index, the season position and the season's episodes
        // as a Serializable extra.
        row(detail.seasonList, 1).performClick();
        idle(10);
        assertEquals(List.of("Return"), episodes(detail));
        row(detail.episodeList, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SeriesMobilePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Cold Case Files", intent.getStringExtra("name"));
        assertEquals("301", intent.getStringExtra("series_id"));
        assertEquals(0, intent.getIntExtra("episode_index", -1));
        assertEquals(1, intent.getIntExtra("season_pos", -1));
        assertEquals("3010201", ((EpisodeModel) ((List<?>) intent.getSerializableExtra("episodes")).get(0)).getId());
    }

    /** An episode's duration reads as hours, minutes and seconds; empty, decimal or zero text hides it. */
    @Test
    public void emptyDecimalOrZeroEpisodeDurationsAreHidden() throws Exception {
        SeriesDetailFragment detail = openColdCaseFiles();
        // 44 minutes reads as 0h 44m 0s.
        assertEquals("0h 44m 0s", ((TextView) row(detail.episodeList, 0).findViewById(R.id.movieDuration)).getText().toString());
        List<EpisodeModel> odd = new ArrayList<>();
        // An empty, a fractional-seconds and an all-zero duration, one per episode built from
        // JSON.
        for (String d : new String[]{"", "0:44:30.5", "00:00:00"}) {
            odd.add(new Gson().fromJson("{\"title\": \"E\", \"info\": {\"duration\": \"" + d + "\"}}", EpisodeModel.class));
        }
        detail.episodeAdapter.episodes = odd;
        detail.episodeAdapter.d();
        // Each of the three rows must hide its duration view.
        for (int i = 0; i < odd.size(); i++) {
            assertEquals(View.GONE, row(detail.episodeList, i).findViewById(R.id.movieDuration).getVisibility());
        }
    }

    /** The series' mark (as the series player leaves it) reopens the detail at that season and episode. */
    @Test
    public void theDetailReopensWhereTheSeriesWasLeft() throws Exception {
        boolean[] done = new boolean[1];
        // The mark names season 1 and episode 0; it is saved and awaited before opening, so the
        // detail opens on the second season with its first episode selected.
        tab.preferences.updateSeriesProgress("Cold Case Files", true, 1, 0, () -> done[0] = true);
        await(() -> done[0]);
        SeriesDetailFragment detail = openColdCaseFiles();
        assertEquals(1, detail.seasonPosition);
        assertEquals(List.of("Return"), episodes(detail));
        assertEquals(0, detail.episodeAdapter.selectedPosition);
    }

    @Test
    public void theFavouriteToggleMarksTheSeriesInTheTab() throws Exception {
        SeriesDetailFragment detail = openColdCaseFiles();
        // The favourite is saved asynchronously; the icon becoming visible marks it done.
        detail.favoriteButton.performClick();
        await(() -> detail.favoriteIcon.getVisibility() == View.VISIBLE);
        assertTrue(detail.series.isIs_favorite());
        // Back removes the detail from its container, and the tab's first poster then shows the
        // favourite badge.
        key(main, KeyEvent.KEYCODE_BACK);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.series_detail_container));
        assertEquals(View.VISIBLE, row(tab.binding.seriesGrid, 0).findViewById(R.id.fav_badge).getVisibility());
    }
}

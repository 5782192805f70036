/*
 * Robolectric tests drive the series player activity in a wide-screen configuration against a stub
 * server, which is started before each test and stopped after it. Each test builds the episode
 * intent through the shared PlayerStarts helpers, launches the activity and waits until its media3
 * player reports STATE_READY. It then clicks buttons, sends keys or presses dialog buttons, and
 * checks the activity's fields and views while advancing the main looper's clock. Stopping the
 * server early makes the stream unreachable. The content repository keeps resume marks from one
 * launch to the next.
 */
package cydarex.fourkplayer.pages.series;

import static cydarex.fourkplayer.pages.PlayerStarts.await;
import static cydarex.fourkplayer.pages.PlayerStarts.click;
import static cydarex.fourkplayer.pages.PlayerStarts.launch;
import static cydarex.fourkplayer.pages.PlayerStarts.pickRow;
import static cydarex.fourkplayer.pages.PlayerStarts.playEpisode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.ui.AspectRatioFrameLayout;

import app.fragments.ErrorDialog;
import app.fragments.TrackListFragment;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.ResumeSeriesModel;
import cydarex.fourkplayer.pages.PlayerStarts;

import data.ContentRepository;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** The TV series player, started by a click on an episode of the series detail (a tablet-wide screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class SeriesPlayerActivityTest {
    StubServer server;

    @Before
    public void start() throws Exception {
        // PlayerStarts hands back the server it started, so that stop() can shut it down after the
        // test.
        server = PlayerStarts.loadPlaylist();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds the intent for the episode at position under the id 301, checks that it targets this
     * activity, launches it and blocks until playback is ready. Position 0 gives the stream ending
     * in 3010101 and position 1 the one ending in 3010102, as the tests below show.
     */
    static SeriesPlayerActivity ready(int position) throws Exception {
        Intent intent = playEpisode("Cold Case Files", "301", position);
        // Checking the component's class name catches an intent that would start some other
        // player.
        assertEquals(SeriesPlayerActivity.class.getName(), intent.getComponent().getClassName());
        SeriesPlayerActivity player = launch(intent);
        awaitReady(player);
        return player;
    }

    static void awaitReady(SeriesPlayerActivity player) throws InterruptedException {
        // Polls until the activity has created its player and that player is ready. The assert
        // after it turns a wait that ends without readiness into a failure.
        await(() -> player.player != null && player.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
    }

    /**
     * The first idle lets the dialog finish showing before its button is looked up; which is a
     * DialogInterface.BUTTON_* value. The second idle runs the work the click posts before the
     * caller asserts.
     */
    static void button(ErrorDialog dialog, int which) {
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void playsTheEpisodesInTurnAndClosesAfterTheLast() throws Exception {
        SeriesPlayerActivity player = ready(0);
        assertTrue(player.streamUrl, player.streamUrl.endsWith("/series/demo/demo/3010101.mp4"));
        // The title joins the series name and the episode title with " - ".
        assertEquals("Cold Case Files - The First File", player.titleText.getText().toString());
        // One simulated second lets the duration label fill in; the stub episode lasts six
        // seconds, which shows as 0:06.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("0:06", player.durationText.getText().toString());
        // Paused (the episode lasts 6 s), the controls hide after the countdown.
        click(player, R.id.playPauseButton);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        // The second click on the same button resumes playback before moving on.
        click(player, R.id.playPauseButton);

        click(player, R.id.forwardButton);
        // Both the index and readiness are awaited, so that the title and URL checked next belong
        // to the newly loaded episode.
        await(() -> player.episodeIndex == 1 && player.player != null && player.player.getPlaybackState() == Player.STATE_READY);
        assertEquals("Cold Case Files - Old Friends", player.titleText.getText().toString());
        assertTrue(player.streamUrl.endsWith("/3010102.mp4"));
        // Index 1 is the season's last episode, so a further forward has nothing to play and the
        // activity finishes.
        click(player, R.id.forwardButton);
        await(player::isFinishing);
        assertTrue(player.isFinishing());
    }

    @Test
    public void anUnreachableStreamIsRetriedFourTimesThenTheErrorDialogsOkCloses() throws Exception {
        Intent intent = playEpisode("Cold Case Files", "301", 0);
        // Stopping the server after the intent is built but before launch leaves the episode's
        // stream unreachable.
        server.stop();
        SeriesPlayerActivity player = launch(intent);
        await(() -> player.getSupportFragmentManager().findFragmentByTag("fragment_error") != null);
        ErrorDialog error = (ErrorDialog) player.getSupportFragmentManager().findFragmentByTag("fragment_error");
        assertNotNull(error);
        // retryCount of 4 shows four attempts were made before the error dialog, and by then the
        // player has been released to null.
        assertEquals(4, player.retryCount);
        assertNull(player.player);
        button(error, DialogInterface.BUTTON_POSITIVE);
        assertTrue(player.isFinishing());
    }

    @Test
    public void anEpisodePickedFromTheListPlaysAndTheNextButtonStopsAtTheLast() throws Exception {
        SeriesPlayerActivity player = ready(0);
        click(player, R.id.episodesButton);
        // The episodes button shows the overlay that holds the episode list.
        assertEquals(View.VISIBLE, player.overlayView.getVisibility());
        // Back closes the list first.
        player.onBackPressed();
        assertEquals(View.GONE, player.overlayView.getVisibility());
        // exitDialog staying null shows that this back press did not also ask to leave the player.
        assertNull(player.exitDialog);
        click(player, R.id.episodesButton);
        ListView list = player.findViewById(R.id.episodeList);
        // Position 1 picks the second episode. The overlay and the controls are both hidden at
        // once, before the new episode is ready.
        list.performItemClick(null, 1, 1);
        assertEquals(View.GONE, player.overlayView.getVisibility());
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        awaitReady(player);
        assertEquals(1, player.episodeIndex);
        assertEquals("Cold Case Files - Old Friends", player.titleText.getText().toString());
        // At the last episode of the season "next" keeps playing it.
        click(player, R.id.nextButton);
        assertEquals(1, player.episodeIndex);
        // The player is still there, so next at the last episode did not stop playback.
        assertNotNull(player.player);
    }

    @Test
    public void choosingFourToThreeShowsItsLabelForAboutTwoSeconds() throws Exception {
        SeriesPlayerActivity player = ready(0);
        click(player, R.id.aspectButton);
        // Row 4 of the list opened by the aspect button is the 4:3 choice, as the label and the
        // fixed-height resize mode checked next show.
        pickRow(4);
        assertEquals("4:3", player.aspectRatioLabel.getText().toString());
        assertEquals(View.VISIBLE, player.aspectRatioLabel.getVisibility());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, player.playerView.getResizeMode());
        // Three simulated seconds outlast the label's roughly two-second display, so it is gone by
        // then.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, player.aspectRatioLabel.getVisibility());
    }

    @Test
    public void theEpisodesMarkKeptOnExitIsOfferedOnTheNextStart() throws Exception {
        // Starting at index 1 lets the check below tell the stored episode position apart from the
        // first episode's 0.
        SeriesPlayerActivity player = ready(1);
        // Two simulated seconds of play put the mark checked below between 1000 and 6000 ms,
        // inside the six-second episode.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // A full back press, down then up, opens the exit dialog; its OK button confirms leaving.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        button(player.exitDialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(player.isFinishing());
        ContentRepository store = ContentRepository.getInstance(player);
        // The wait covers both writes: the stream 3010102's position and the series'
        // ResumeSeriesModel row.
        await(() -> store.getResumePosition("3010102") > 0
                && store.realm.where(ResumeSeriesModel.class).equalTo("name", "Cold Case Files").findFirst() != null);
        long mark = store.getResumePosition("3010102");
        assertTrue(mark > 1000 && mark < 6000);
        // episode_pos 1 records which episode was left.
        assertEquals(1, store.realm.where(ResumeSeriesModel.class).equalTo("name", "Cold Case Files").findFirst().getEpisode_pos());

        // Relaunching the same episode finds the saved mark and shows the resume dialog. Its OK
        // restarts playback at or beyond that mark.
        SeriesPlayerActivity again = launch(playEpisode("Cold Case Files", "301", 1));
        ShadowLooper.idleMainLooper();
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("fragment_resume"));
        button(again.resumeDialog, DialogInterface.BUTTON_POSITIVE);
        awaitReady(again);
        assertTrue(again.player.getCurrentPosition() >= mark);
    }

    @Test
    public void theEpisodesSubtitleIsFoundBySeasonAndEpisodeAndApplied() throws Exception {
        // Runs before launch, ahead of the subtitle search that the subtitle button triggers.
        PlayerStarts.subtitleLogin();
        SeriesPlayerActivity player = ready(0);
        click(player, R.id.subtitleButton);
        await(() -> player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle") != null);
        TrackListFragment list = (TrackListFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle");
        // The list holds two entries, and the second is the file named by season and episode,
        // S01E01.
        assertEquals(2, list.tracks.size());
        assertEquals("en  Cold.Case.Files.S01E01", list.tracks.get(1));
        PlayerStarts.clickTrack(list, 1);
        // Picking that entry sets subtitleUrl to the stub's file 7004; after that, the player must
        // also select a text track.
        await(() -> player.subtitleUrl != null);
        assertTrue(player.subtitleUrl, player.subtitleUrl.endsWith("/subs/file/7004.srt"));
        await(() -> textTrackSelected(player));
        assertTrue(textTrackSelected(player));
    }

    /**
     * True only when the player exists and some text-type track group is selected; false while the
     * player is null.
     */
    static boolean textTrackSelected(SeriesPlayerActivity player) {
        if (player.player == null) return false;
        for (Tracks.Group group : player.player.getCurrentTracks().getGroups()) {
            if (group.getType() == C.TRACK_TYPE_TEXT && group.isSelected()) return true;
        }
        return false;
    }
}

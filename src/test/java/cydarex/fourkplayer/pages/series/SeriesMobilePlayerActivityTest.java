/*
 * Drives the phone series player end to end: setup loads a playlist through PlayerStarts, each
 * test builds an episode intent with playEpisode, launches it and usually waits until its
 * ExoPlayer reports READY before acting. Actions go through clicks, finger taps and rows picked in
 * dialogs, and the checks read the activity's own fields such as titleText, episodeIndex,
 * retryCount, subtitleUrl and the current player instance. The stub server lives for one test and
 * is stopped afterwards; one test stops it early so that the stream cannot be reached.
 */
package cydarex.fourkplayer.pages.series;

import static cydarex.fourkplayer.pages.PlayerStarts.await;
import static cydarex.fourkplayer.pages.PlayerStarts.click;
import static cydarex.fourkplayer.pages.PlayerStarts.launch;
import static cydarex.fourkplayer.pages.PlayerStarts.pickRow;
import static cydarex.fourkplayer.pages.PlayerStarts.playEpisode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.fragments.ErrorDialog;
import app.fragments.TrackListFragment;
import app.series.ui.SeriesMobilePlayerListener;

import cydarex.fourkplayer.R;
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

/** The phone series player, started by a click on an episode of the series detail (a phone-sized screen). */
@RunWith(RobolectricTestRunner.class)
public class SeriesMobilePlayerActivityTest {
    StubServer server;

    @Before
    public void start() throws Exception {
        server = PlayerStarts.loadPlaylist();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Checks the intent's target class before launching, so a change in which player an episode
     * opens fails as a class mismatch rather than as a cast error.
     */
    static SeriesMobilePlayerActivity ready(String name, String seriesId, int position) throws Exception {
        Intent intent = playEpisode(name, seriesId, position);
        assertEquals(SeriesMobilePlayerActivity.class.getName(), intent.getComponent().getClassName());
        SeriesMobilePlayerActivity player = launch(intent);
        awaitReady(player);
        return player;
    }

    static void awaitReady(SeriesMobilePlayerActivity player) throws InterruptedException {
        // The assertion that follows fails the test if the player never reaches READY within the
        // wait.
        await(() -> player.player != null && player.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
    }

    @Test
    public void playsTheEpisodesInTurnAndClosesAfterTheLast() throws Exception {
        SeriesMobilePlayerActivity player = ready("Flat Share", "302", 0);
        // Episode position 0 of series 302 resolves to the stream 3020101.mkv under the stub's
        // series path.
        assertTrue(player.streamUrl, player.streamUrl.endsWith("/series/demo/demo/3020101.mkv"));
        assertEquals("Flat Share - Moving In", player.titleText.getText().toString());
        // Idling a second lets the player's periodic progress update fill durationText with the
        // stub stream's length.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("0:06", player.durationText.getText().toString());
        click(player, R.id.forwardButton);
        await(() -> player.episodeIndex == 1 && player.player != null && player.player.getPlaybackState() == Player.STATE_READY);
        assertEquals("Flat Share - Rent Day", player.titleText.getText().toString());
        // Forward on the second episode, the last of this series, has no next episode and finishes
        // the activity.
        click(player, R.id.forwardButton);
        await(player::isFinishing);
        assertTrue(player.isFinishing());
    }

    @Test
    public void anUnreachableStreamIsRetriedFourTimesThenTheErrorDialogsOkCloses() throws Exception {
        // The intent is built while the server is still up, because playEpisode needs the series
        // data; stopping the server afterwards leaves only the stream unreachable.
        Intent intent = playEpisode("Flat Share", "302", 0);
        server.stop();
        SeriesMobilePlayerActivity player = launch(intent);
        await(() -> player.getSupportFragmentManager().findFragmentByTag("fragment_error") != null);
        ErrorDialog error = (ErrorDialog) player.getSupportFragmentManager().findFragmentByTag("fragment_error");
        assertNotNull(error);
        // Four retries are made before the error dialog, tagged fragment_error, is shown.
        assertEquals(4, player.retryCount);
        SeriesPlayerActivityTest.button(error, DialogInterface.BUTTON_POSITIVE);
        assertTrue(player.isFinishing());
    }

    @Test
    public void behindTheLiveWindowRestartsAtTheSavedPositionWithoutARetry() throws Exception {
        // Saves 3000 ms of progress for episode 3020102 so that opening it shows the resume
        // dialog; the callback does nothing.
        ContentRepository.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).updateMovieProgress("3020102", "", true, 3000, 50, () -> {
        });
        SeriesMobilePlayerActivity player = launch(playEpisode("Flat Share", "302", 1));
        ShadowLooper.idleMainLooper();
        // The positive button accepts the resume, so playback should start at the saved position.
        SeriesPlayerActivityTest.button(player.resumeDialog, DialogInterface.BUTTON_POSITIVE);
        awaitReady(player);
        ExoPlayer first = player.player;
        // The listener is built directly and handed a behind-live-window error: the player must be
        // rebuilt as a new instance, at or after 3000 ms, without counting a retry.
        new SeriesMobilePlayerListener(player).onPlayerError(new PlaybackException("behind", null, PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW));
        assertNotSame(first, player.player);
        assertEquals(0, player.retryCount);
        awaitReady(player);
        assertTrue(player.player.getCurrentPosition() >= 3000);
    }

    @Test
    public void theEpisodeListPlaysThePickedEpisode() throws Exception {
        SeriesMobilePlayerActivity player = ready("Cold Case Files", "301", 0);
        click(player, R.id.episodesButton);
        // Row 1 of the episode list is the series' second episode.
        pickRow(1);
        awaitReady(player);
        assertEquals(1, player.episodeIndex);
        assertEquals("Cold Case Files - Old Friends", player.titleText.getText().toString());
    }

    @Test
    public void thePipButtonEntersPictureInPictureAndThenCloses() throws Exception {
        SeriesMobilePlayerActivity player = ready("Cold Case Files", "301", 0);
        click(player, R.id.pipButton);
        assertTrue(player.isInPictureInPictureMode());
        // The first click enters picture-in-picture; the same button while in that mode finishes
        // the activity.
        click(player, R.id.pipButton);
        assertTrue(player.isFinishing());
    }

    @Test
    public void theHideButtonAndATapHideAndShowTheControls() throws Exception {
        SeriesMobilePlayerActivity player = ready("Cold Case Files", "301", 0);
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        click(player, R.id.hideButton);
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        // A click on the player view brings the controls back, and five idle seconds later they
        // hide again on their own.
        player.playerView.performClick();
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void onAnUprightPhoneEachControlIsTappableAndTheSpeedOutlivesASubtitlePick() throws Exception {
        PlayerStarts.subtitleLogin();
        SeriesMobilePlayerActivity player = ready("Cold Case Files", "301", 0);
        ViewGroup row = (ViewGroup) player.findViewById(R.id.speedButton).getParent();
        HorizontalScrollView scroll = (HorizontalScrollView) row.getParent();
        // Each visible button, once its row is scrolled to it, must be fully on screen: the
        // visible width equals the button's width, so none is clipped.
        for (int i = 0; i < row.getChildCount(); i++) {
            View button = row.getChildAt(i);
            if (button.getVisibility() != View.VISIBLE) continue;
            scroll.scrollTo(button.getLeft(), 0);
            Rect shown = new Rect();
            assertTrue(button.getGlobalVisibleRect(shown));
            assertTrue(shown.width() > 0 && shown.width() == button.getWidth());
        }
        tap(player, R.id.speedButton);
        // Row 3 of the speed list sets the speed to 1.25.
        pickRow(3);
        assertEquals(1.25f, player.player.getPlaybackParameters().speed, 0.001f);
        tap(player, R.id.subtitleButton);
        await(() -> player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle") != null);
        // Picking a subtitle builds a new player; the check after it shows the chosen speed is
        // carried over to that new instance.
        ExoPlayer first = player.player;
        PlayerStarts.clickTrack((TrackListFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle"), 1);
        await(() -> player.player != null && player.player != first);
        assertEquals(1.25f, player.player.getPlaybackParameters().speed, 0.001f);
        tap(player, R.id.hideButton);
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
    }

    /** A finger's tap on the middle of the view (brought into its row's view first). */
    static void tap(SeriesMobilePlayerActivity player, int id) {
        // Finds the view, then scrolls its grandparent, which has to be the HorizontalScrollView
        // holding the control row, until the view is in sight.
        View view = player.findViewById(id);
        ((HorizontalScrollView) view.getParent().getParent()).scrollTo(view.getLeft(), 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the view's centre, so the touch goes through the real hit testing
        // of the decor view.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        player.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event; idling afterwards runs the click it
        // causes.
        player.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theEpisodesSubtitleIsAppliedAndOffRemovesIt() throws Exception {
        PlayerStarts.subtitleLogin();
        SeriesMobilePlayerActivity player = ready("Cold Case Files", "301", 0);
        click(player, R.id.subtitleButton);
        await(() -> player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle") != null);
        TrackListFragment list = (TrackListFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle");
        // Two entries: off at index 0 and the episode's one subtitle at index 1.
        assertEquals(2, list.tracks.size());
        PlayerStarts.clickTrack(list, 1);
        await(() -> player.subtitleUrl != null);
        // The chosen subtitle is fetched from the stub's subtitle file path, and the player is
        // rebuilt with it, so the test waits for READY again.
        assertTrue(player.subtitleUrl, player.subtitleUrl.endsWith("/subs/file/7004.srt"));
        awaitReady(player);
        click(player, R.id.subtitleButton);
        // Waits for a fresh list fragment rather than the one from before, which may still be
        // found under the same tag.
        await(() -> player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle") != list
                && player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle") != null);
        PlayerStarts.clickTrack((TrackListFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle"), 0);
        // Picking off clears the subtitle URL and disables text tracks in the player's track
        // selection.
        assertNull(player.subtitleUrl);
        assertTrue(player.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
    }
}

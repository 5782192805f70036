/*
 * Robolectric tests of the TV and tablet movie player, run at sw600dp so the movie detail's play
 * intent starts this player. Each test starts from a playlist that PlayerStarts.loadPlaylist has
 * loaded from the stub server. ready launches the intent and then awaitReady polls until
 * STATE_READY, which tests that must first answer the resume dialog call on their own. The tests
 * cover stream, progress and control timing, end-of-movie and error handling, the resume mark
 * written on exit and offered on the next launch, the aspect choices and the subtitle flow. The
 * helpers at the end send back presses, press dialog buttons and look for a selected text track.
 */
package cydarex.fourkplayer.pages.movie;

import static cydarex.fourkplayer.pages.PlayerStarts.await;
import static cydarex.fourkplayer.pages.PlayerStarts.click;
import static cydarex.fourkplayer.pages.PlayerStarts.launch;
import static cydarex.fourkplayer.pages.PlayerStarts.pickRow;
import static cydarex.fourkplayer.pages.PlayerStarts.playMovie;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;

import app.fragments.ErrorDialog;
import app.fragments.TrackListFragment;
import app.playback.MoviePlayerListener;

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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The TV/tablet movie player, started by the movie detail's play button (a tablet-wide screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class MoviePlayerActivityTest {
    StubServer server;

    @Before
    public void start() throws Exception {
        // Each test starts with the stub server running and its playlist loaded, and @After stops
        // that same server.
        server = PlayerStarts.loadPlaylist();
    }

    @After
    public void stop() {
        server.stop();
    }

    static MoviePlayerActivity ready(String name, String streamId) throws Exception {
        MoviePlayerActivity player = launch(playMovie(name, streamId));
        awaitReady(player);
        return player;
    }

    static void awaitReady(MoviePlayerActivity player) throws InterruptedException {
        // Polls until a player exists and is ready, and the assertion after it fails the test if
        // that never happened.
        await(() -> player.player != null && player.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
    }

    @Test
    public void playsTheMovieStreamWithTitleDurationAndProgress() throws Exception {
        MoviePlayerActivity player = ready("Fast Road", "201");
        assertTrue(player.streamUrl, player.streamUrl.endsWith("/movie/demo/demo/201.mp4"));
        assertEquals(View.GONE, player.loadingView.getVisibility());
        assertEquals("Fast Road", player.titleText.getText().toString());
        // Waiting until the position text leaves "0:00" makes sure playback has advanced before
        // the progress bar is read.
        await(() -> !player.positionText.getText().toString().equals("0:00"));
        assertEquals("0:08", player.durationText.getText().toString());
        assertNotEquals("0:00", player.positionText.getText().toString());
        assertTrue(player.progressBar.getProgress() > 0);
        // The controls hide after the countdown.
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        // Five seconds of looper time let the controls' countdown run out.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        // A key brings them back.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
    }

    @Test
    public void theEndShowsTheToastAndCloses() throws Exception {
        MoviePlayerActivity player = ready("Fast Road", "201");
        click(player, cydarex.fourkplayer.R.id.forwardButton);
        await(player::isFinishing);
        assertTrue(player.isFinishing());
        assertEquals("The movie has ended.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingStreamIsRetriedFourTimesThenTheErrorDialogsOkCloses() throws Exception {
        // Stream 999 is not served, so playback fails and is retried until the error dialog is
        // shown.
        MoviePlayerActivity player = launch(playMovie("Nope", "999"));
        await(() -> player.getSupportFragmentManager().findFragmentByTag("fragment_error") != null);
        ErrorDialog error = (ErrorDialog) player.getSupportFragmentManager().findFragmentByTag("fragment_error");
        assertNotNull(error);
        assertEquals(4, player.retryCount);
        assertNull(player.player);
        assertEquals("Playback error", error.title);
        button(error, DialogInterface.BUTTON_POSITIVE);
        assertTrue(player.isFinishing());
    }

    @Test
    public void behindTheLiveWindowRestartsAtOnceWithoutARetry() throws Exception {
        MoviePlayerActivity player = ready("Fast Road", "201");
        ExoPlayer first = player.player;
        // The listener is fed the behind-live-window code directly. The player is rebuilt at once,
        // with no retry counted and no error dialog.
        new MoviePlayerListener(player).onPlayerError(new PlaybackException("behind", null, PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW));
        assertNotSame(first, player.player);
        assertEquals(0, player.retryCount);
        assertNull(player.getSupportFragmentManager().findFragmentByTag("fragment_error"));
    }

    @Test
    public void theResumeMarkKeptOnExitIsOfferedOnTheNextStart() throws Exception {
        MoviePlayerActivity player = ready("Fast Road", "201");
        // Three seconds of playback give a mark that the range check further down accepts.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Back opens the exit dialog instead of finishing at once.
        pressBack(player);
        ErrorDialog exit = player.exitDialog;
        assertEquals("fragment_exit", exit.getTag());
        // Cancel: the controls show again.
        button(exit, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        assertFalse(player.isFinishing());
        pressBack(player);
        // Confirming finishes the activity, and the mark is stored without blocking, which is why
        // the store is then polled.
        button(player.exitDialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(player.isFinishing());
        ContentRepository store = ContentRepository.getInstance(player);
        await(() -> store.getResumePosition("201") > 0);
        long mark = store.getResumePosition("201");
        // The mark is at least two seconds, since three seconds were played, and below 8000
        // because the stream is eight seconds long.
        assertTrue(mark >= 2000 && mark < 8000);

        MoviePlayerActivity again = launch(playMovie("Fast Road", "201"));
        ShadowLooper.idleMainLooper();
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("fragment_resume"));
        // The resume question comes before any player is built, so the field is still null.
        assertNull(again.player);
        button(again.resumeDialog, DialogInterface.BUTTON_POSITIVE);
        awaitReady(again);
        assertTrue(again.player.getCurrentPosition() >= mark);
    }

    @Test
    public void startingOverFromTheResumeDialogPlaysFromZero() throws Exception {
        // Seeds a stored mark for stream 201 directly, and the await below confirms
        // getResumePosition reports it before the launch.
        ContentRepository.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).updateMovieProgress("201", "", true, 5000, 60, () -> {
        });
        await(() -> ContentRepository.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getResumePosition("201") > 0);
        MoviePlayerActivity player = launch(playMovie("Fast Road", "201"));
        ShadowLooper.idleMainLooper();
        // The negative button starts over, so playback begins near zero instead of at the mark.
        button(player.resumeDialog, DialogInterface.BUTTON_NEGATIVE);
        awaitReady(player);
        assertTrue(player.player.getCurrentPosition() < 2000);
    }

    @Test
    public void choosingFourToThreeShowsItsLabelForAboutTwoSeconds() throws Exception {
        MoviePlayerActivity player = ready("Fast Road", "201");
        click(player, cydarex.fourkplayer.R.id.aspectButton);
        // Row 4 of the aspect list is 4:3, which maps to a fixed-height resize mode.
        pickRow(4);
        assertEquals("4:3", player.aspectLabel.getText().toString());
        assertEquals(View.VISIBLE, player.aspectLabel.getVisibility());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, player.playerView.getResizeMode());
        // The label is still visible after one second and gone after three, so it hides somewhere
        // between those two points.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, player.aspectLabel.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, player.aspectLabel.getVisibility());
    }

    @Test
    public void fillAndDefaultSetTheirResizeModes() throws Exception {
        MoviePlayerActivity player = ready("Fast Road", "201");
        click(player, cydarex.fourkplayer.R.id.aspectButton);
        // Row 0 is Fill and row 1 is Default, and Default maps to RESIZE_MODE_FIT.
        pickRow(0);
        assertEquals("Fill", player.aspectLabel.getText().toString());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, player.playerView.getResizeMode());
        click(player, cydarex.fourkplayer.R.id.aspectButton);
        pickRow(1);
        assertEquals("Default", player.aspectLabel.getText().toString());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, player.playerView.getResizeMode());
    }

    @Test
    public void subtitlesFoundByTheServiceAreDownloadedAppliedAndTurnedOff() throws Exception {
        PlayerStarts.subtitleLogin();
        MoviePlayerActivity player = ready("Fast Road", "201");
        click(player, cydarex.fourkplayer.R.id.subtitleButton);
        await(() -> player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle") != null);
        TrackListFragment list = (TrackListFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle");
        // "Off" plus the two entries found by the subtitle search.
        assertEquals(3, list.tracks.size());
        assertEquals("Off", list.tracks.get(0));
        assertEquals("en  Fast.Road.2021.1080p", list.tracks.get(1));
        PlayerStarts.clickTrack(list, 1);
        await(() -> player.subtitleUrl != null);
        assertTrue(player.subtitleUrl, player.subtitleUrl.endsWith("/subs/file/7001.srt"));
        // Applying the subtitle restarts playback, so the test waits for STATE_READY again.
        awaitReady(player);
        // The restart kept the resume mark: the list under the controls shows the movie.
        ListView recent = player.findViewById(cydarex.fourkplayer.R.id.recentList);
        await(() -> recent.getCount() > 0);
        // The key shows the controls, and the recent list is only shown together with them.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(recent.isShown());
        assertEquals("Fast Road", recent.getItemAtPosition(0));
        await(() -> textTrackSelected(player));
        assertTrue(textTrackSelected(player));

        click(player, cydarex.fourkplayer.R.id.subtitleButton);
        // Waits for a fragment other than the first list, since the same tag is reused when the
        // list opens again.
        await(() -> player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle") != list
                && player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle") != null);
        PlayerStarts.clickTrack((TrackListFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle"), 0);
        // Idling runs the off choice before the URL and track parameters are checked.
        ShadowLooper.idleMainLooper();
        assertNull(player.subtitleUrl);
        assertTrue(player.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
    }

    static boolean textTrackSelected(MoviePlayerActivity player) {
        // There is no player while the subtitle restart is under way, so this counts as no
        // selection.
        if (player.player == null) return false;
        // True when any group of text tracks in the current tracks is selected.
        for (Tracks.Group group : player.player.getCurrentTracks().getGroups()) {
            if (group.getType() == C.TRACK_TYPE_TEXT && group.isSelected()) return true;
        }
        return false;
    }

    static void pressBack(MoviePlayerActivity player) {
        // Both halves of the key press are sent, and the idle lets the exit dialog's fragment be
        // added before callers read exitDialog.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    static void button(ErrorDialog dialog, int which) {
        // The first idle lets a dialog that was just shown be created, so getDialog is not null.
        // The idle after the click runs whatever the click posted.
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }
}

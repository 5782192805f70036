/*
 * Robolectric tests of the phone movie player, reached through the movie detail's play intent at
 * the default screen size. Before each test, PlayerStarts.loadPlaylist starts the stub server and
 * loads its playlist; the returned server is stopped afterwards. ready launches the intent the
 * detail builds, checks it targets this player and polls until the player reports STATE_READY. The
 * tests cover the title, duration and control toggling, the end of a movie, retries on a missing
 * stream, the subtitle flow with and without a login, and the speed, audio and info overlays.
 * subtitles opens the track list and waits for a new fragment instance.
 */
package cydarex.fourkplayer.pages.movie;

import static cydarex.fourkplayer.pages.PlayerStarts.await;
import static cydarex.fourkplayer.pages.PlayerStarts.click;
import static cydarex.fourkplayer.pages.PlayerStarts.launch;
import static cydarex.fourkplayer.pages.PlayerStarts.pickRow;
import static cydarex.fourkplayer.pages.PlayerStarts.playMovie;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import app.fragments.ErrorDialog;
import app.fragments.TrackListFragment;
import app.playback.MobileAnalyticsListener;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.pages.PlayerStarts;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The phone movie player, started by the movie detail's play button (a phone-sized screen). */
@RunWith(RobolectricTestRunner.class)
public class MovieMobilePlayerActivityTest {
    StubServer server;

    @Before
    public void start() throws Exception {
        // The server returned here is the one @After stops.
        server = PlayerStarts.loadPlaylist();
    }

    @After
    public void stop() {
        server.stop();
    }

    static MovieMobilePlayerActivity ready(String name, String streamId) throws Exception {
        Intent intent = playMovie(name, streamId);
        // Which player the play intent targets depends on the screen size, so the intent is
        // checked before it is launched as this type.
        assertEquals(MovieMobilePlayerActivity.class.getName(), intent.getComponent().getClassName());
        MovieMobilePlayerActivity player = launch(intent);
        // await only polls. The assertion after it makes a player that never becomes ready fail
        // here rather than later.
        await(() -> player.player != null && player.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
        return player;
    }

    @Test
    public void playsTheMovieWithTitleAndDurationAndATapTogglesTheControls() throws Exception {
        MovieMobilePlayerActivity player = ready("Last Harbour", "202");
        // endsWith keeps the check independent of the stub server's address.
        assertTrue(player.streamUrl, player.streamUrl.endsWith("/movie/demo/demo/202.mkv"));
        assertEquals("Last Harbour", player.titleText.getText().toString());
        // After a second of looper time the duration of the eight-second stream reads "0:08",
        // shown as minutes and seconds.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("0:08", player.durationText.getText().toString());
        // Five more seconds let the controls' hide countdown run out, and after that each tap on
        // the player view flips their visibility.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        player.playerView.performClick();
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        player.playerView.performClick();
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
    }

    @Test
    public void theEndShowsTheToastAndCloses() throws Exception {
        MovieMobilePlayerActivity player = ready("Fast Road", "201");
        // Forward takes playback to the end, where the player shows the toast and finishes.
        click(player, R.id.forwardButton);
        await(player::isFinishing);
        assertTrue(player.isFinishing());
        assertEquals("The movie has ended.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingStreamIsRetriedFourTimesThenTheErrorDialogsOkCloses() throws Exception {
        // Stream 999 is not served, so the test waits for the error dialog instead of waiting for
        // STATE_READY.
        MovieMobilePlayerActivity player = launch(playMovie("Nope", "999"));
        await(() -> player.getSupportFragmentManager().findFragmentByTag("fragment_error") != null);
        ErrorDialog error = (ErrorDialog) player.getSupportFragmentManager().findFragmentByTag("fragment_error");
        assertNotNull(error);
        assertEquals(4, player.retryCount);
        // After the retries the player instance has been released and the field cleared.
        assertNull(player.player);
        // The dialog-button helper is shared with the tablet player test in the same package.
        MoviePlayerActivityTest.button(error, DialogInterface.BUTTON_POSITIVE);
        assertTrue(player.isFinishing());
    }

    @Test
    public void subtitlesAreDownloadedAppliedAndOffRemovesThem() throws Exception {
        // With a subtitle login, picking a search result downloads its file.
        PlayerStarts.subtitleLogin();
        MovieMobilePlayerActivity player = ready("Fast Road", "201");
        TrackListFragment list = subtitles(player);
        // Row 0 is "Off", so row 2 is the second result, whose file ends in 7002.srt.
        PlayerStarts.clickTrack(list, 2);
        await(() -> player.subtitleUrl != null);
        assertTrue(player.subtitleUrl, player.subtitleUrl.endsWith("/subs/file/7002.srt"));
        // Applying a subtitle rebuilds the media item, so the test waits for one subtitle
        // configuration on it and for STATE_READY again.
        await(() -> player.player != null && player.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.size() == 1
                && player.player.getPlaybackState() == Player.STATE_READY);
        // "Off" is row 0 here too (the track list counts it as a row).
        PlayerStarts.clickTrack(subtitles(player), 0);
        assertNull(player.subtitleUrl);
        // Turning subtitles off clears the URL and disables the text track type instead of
        // removing tracks.
        assertTrue(player.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
    }

    @Test
    public void aSubtitleWithoutFilesOrWithoutLoginDownloadsNothing() throws Exception {
        MovieMobilePlayerActivity player = ready("Fast Road", "201");
        // No login: nothing is asked for and nothing applied.
        PlayerStarts.clickTrack(subtitles(player), 1);
        // A second of looper time gives any request time to show before the URL is checked for
        // null.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(player.subtitleUrl);
        // The first player is finished before the second movie is launched.
        player.finish();
        // An entry without files (Quiet Years' only subtitle): the no-result message.
        MovieMobilePlayerActivity quiet = ready("Quiet Years", "203");
        TrackListFragment list = subtitles(quiet);
        // The two rows are "Off" and the single entry that has no files.
        assertEquals(2, list.tracks.size());
        PlayerStarts.clickTrack(list, 1);
        assertEquals("No results", ShadowToast.getTextOfLatestToast());
        assertNull(quiet.subtitleUrl);
    }

    @Test
    public void speedAudioTrackAndInfoOverlayApply() throws Exception {
        MovieMobilePlayerActivity player = ready("Fast Road", "201");
        click(player, R.id.speedButton);
        // The fifth row of the speed list gives 1.5x.
        pickRow(4);
        assertEquals(1.5f, player.player.getPlaybackParameters().speed, 0.001f);
        click(player, R.id.audioButton);
        TrackListFragment audio = (TrackListFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_audio");
        assertEquals("Audio track 1", audio.tracks.get(0));
        // Not picked: the stand-in's A-law track has no decoder under Robolectric, so forcing it
        // fails the renderer (the player then retries from 0).
        assertEquals(1, audio.tracks.size());
        // The stand-in's media is too small for a bandwidth estimate and has no video: the player's
        // analytics listener gets these as a stream with video would give them.
        MobileAnalyticsListener stats = new MobileAnalyticsListener(player);
        stats.onBandwidthEstimate(null, 0, 0, 2500000);
        // The later zero estimate does not replace the earlier value: 2500000 is shown as 2500
        // Kb/s, which is 2500000 divided by 1000.
        stats.onBandwidthEstimate(null, 0, 0, 0);
        stats.onVideoDecoderInitialized(null, "c2.android.avc.decoder", 0, 0);
        stats.onVideoSizeChanged(null, new VideoSize(1920, 1080));
        click(player, R.id.infoButton);
        assertEquals(View.VISIBLE, player.infoText.getVisibility());
        // One line each for bandwidth, decoder name and video size, in that order.
        assertEquals("2500 Kb/s\nc2.android.avc.decoder\n1920x1080\n", player.infoText.getText().toString());
        click(player, R.id.infoButton);
        assertEquals(View.GONE, player.infoText.getVisibility());
    }

    static TrackListFragment subtitles(MovieMobilePlayerActivity player) throws InterruptedException {
        // Recording the current fragment first keeps a list from an earlier opening from being
        // taken for the new one.
        Object before = player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle");
        click(player, R.id.subtitleButton);
        await(() -> player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle") != before
                && player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle") != null);
        return (TrackListFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle");
    }
}

/*
 * Phone movie player built on PlayerActivityBase. onCreate resolves the stream URL through the
 * repository, hides the loading marks and wires two taps: a tap on the video toggles the controls,
 * and the play button toggles play and pause. It then either asks about resuming or starts from
 * position 0. Hiding the controls uses one Runnable on the shared handler, re-posted each time
 * startHideTimer runs. Player events reach the two listeners that addPlayerListeners attaches.
 */
package cydarex.fourkplayer.pages.movie;

import android.os.Bundle;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import app.fragments.ErrorDialog;
import app.playback.MobileAnalyticsListener;
import app.playback.MovieDialogCallbacks;
import app.playback.MovieMobilePlayerListener;
import app.playback.PlaybackTask;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.WordModels;
import cydarex.fourkplayer.pages.PlayerActivityBase;

import data.DataLoader;

/**
 * The movie player for phones (ClickDispatcher starts it with the extras "name", "stream_id",
 * "description", "category_name"): plays the movie's stream, keeps its resume mark, and offers
 * audio and subtitle tracks, speed and an info overlay; a tap on the video shows the controls.
 */
public class MovieMobilePlayerActivity extends PlayerActivityBase {
    public View controlsLayout, defaultFocusView;
    public Runnable hideControlsTask;
    public WordModels strings;
    /**
     * Starts empty, so the first line of the info overlay is blank until something assigns it.
     */
    public String bitrate = "";

    /** A subtitle pick goes to PlayerCallbackDispatcher kind 14. */
    public MovieMobilePlayerActivity() {
        super(14);
    }

    @Override
    public WordModels words() {
        return strings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strings = DataLoader.loadWords(this);
        // A missing subtitle is reported with the `no_result` word.
        noSubtitleText = strings.getNo_result();
        streamId = getIntent().getStringExtra("stream_id");
        MovieModel movie = repository.getMovie(streamId);
        // If the movie is in the repository and the repository uses category names, the movie's
        // own URL is played. Otherwise a URL is built from the server, credentials, stream id and
        // extension. An id missing from the repository gets the extension "mp4".
        streamUrl = movie != null && repository.usesCategoryNames() ? movie.getUrl()
                : DataLoader.buildStreamUrl(repository.getServerUrl(), repository.getUsername(), repository.getPassword(), streamId, movie == null ? "mp4" : movie.getExtension());

        controlsLayout = findViewById(R.id.controlsLayout);
        // This player never shows the loading marks, unlike the TV player, which shows them on
        // each startPlayback.
        findViewById(R.id.loadingView).setVisibility(View.GONE);
        findViewById(R.id.loadingText).setVisibility(View.GONE);
        defaultFocusView = findViewById(R.id.playPauseButton);
        titleText.setText(name);
        progressUpdater = new PlaybackTask(0, this);
        hideControlsTask = () -> controlsLayout.setVisibility(View.GONE);
        playerView.setOnClickListener(v -> {
            // Each tap flips visibility and restarts the timer. After a tap that hides the
            // controls, the later hide does nothing visible.
            controlsLayout.setVisibility(controlsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            startHideTimer();
        });
        defaultFocusView.setOnClickListener(v -> {
            // The null check covers taps before a player exists or after it has been released.
            if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
        });

        long resume = repository.getResumePosition(streamId);
        // Only a strictly positive mark offers resuming. 0 starts at the beginning immediately.
        if (resume > 0) {
            showResumeDialog(resume);
        } else {
            startPlayback(0L, streamUrl);
        }
        // The timer starts on both branches, so the controls shown at launch disappear after five
        // seconds.
        startHideTimer();
    }

    @Override
    protected void addPlayerListeners(ExoPlayer player) {
        player.addListener(new MovieMobilePlayerListener(this));
        player.addAnalyticsListener(new MobileAnalyticsListener(this));
    }

    /** Hides the controls after five seconds. */
    public void startHideTimer() {
        // Removing first keeps only one pending hide, so the controls vanish five seconds after
        // the latest call, not after the first.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);
    }

    @Override
    public void toggleInfo() {
        // Shows four lines in a fixed order: bitrate, decoder, resolution, DRM scheme.
        infoText.setText(bitrate + "\n" + decoderName + "\n" + resolution + "\n" + drmScheme);
        infoText.setVisibility(infoText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Back asks whether to leave (MovieDialogCallbacks mode 0). */
    @Override
    public void onBackPressed() {
        exitDialog = ErrorDialog.newInstance(strings.getExit(), strings.getExit_description(), true);
        exitDialog.listener = new MovieDialogCallbacks(this, 0);
        exitDialog.show(getSupportFragmentManager(), "fragment_exit");
    }

}

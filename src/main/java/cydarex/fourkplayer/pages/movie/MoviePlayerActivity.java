/*
 * TV and tablet movie player built on PlayerActivityBase. onCreate resolves the stream URL the
 * same way as the phone player. It binds the aspect-ratio frame and label, the controls, the
 * loading marks and a visible list of movies with resume marks, then asks about resuming or starts
 * from 0. Hiding the controls and the aspect label is driven by two countdown fields and two
 * ControlsHideTask runnables posted on the shared handler. dispatchKeyEvent maps remote keys to
 * play and seek, and otherwise brings the controls back. startPlayback is overridden to release
 * any old player and show the loading marks before the base class starts a new one.
 */
package cydarex.fourkplayer.pages.movie;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;

import app.data.CompletionListener;
import app.fragments.ErrorDialog;
import app.playback.ControlsHideTask;
import app.playback.MoviePlayerCallbacks;
import app.playback.MoviePlayerDialogCallbacks;
import app.playback.MoviePlayerListener;
import app.playback.PlaybackTask;
import app.playback.PlayerAnalyticsListener;
import app.util.AppHelper;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.WordModels;
import cydarex.fourkplayer.pages.PlayerActivityBase;

import data.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The movie player for TV boxes and tablets (ClickDispatcher starts it with the extras "name",
 * "stream_id", "description", "category_name"): plays the movie's stream, keeps its resume mark,
 * and offers audio and subtitle tracks, aspect ratios, speed and an info overlay.
 */
public class MoviePlayerActivity extends PlayerActivityBase {
    public AspectRatioFrameLayout aspectRatioFrame;
    public TextView aspectLabel;
    public View controlsLayout, loadingView, loadingText, defaultFocusView;
    public Runnable hideControlsTask, hideAspectLabelTask;
    /**
     * `controlsCountdown` is reset to 5 by startHideTimer. `aspectIndex` starts at 1 and is the
     * row preselected in showAspectRatios.
     */
    public int controlsCountdown, aspectLabelCountdown, aspectIndex = 1;
    public ContentListAdapter contentAdapter;
    public WordModels strings;
    /**
     * Starts empty, so the info overlay's first line is blank until something assigns it.
     */
    public String bitrate = "";

    /** A subtitle pick goes to PlayerCallbackDispatcher kind 15. */
    public MoviePlayerActivity() {
        super(15);
    }

    @Override
    public WordModels words() {
        return strings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strings = DataLoader.loadWords(this);
        noSubtitleText = strings.getNo_result();
        streamId = getIntent().getStringExtra("stream_id");
        MovieModel movie = repository.getMovie(streamId);
        streamUrl = movie != null && repository.usesCategoryNames() ? movie.getUrl()
                : DataLoader.buildStreamUrl(repository.getServerUrl(), repository.getUsername(), repository.getPassword(), streamId, movie == null ? "mp4" : movie.getExtension());

        // Media3's PlayerView holds its AspectRatioFrameLayout under `exo_content_frame`, which is
        // what the aspect-ratio choices act on.
        aspectRatioFrame = playerView.findViewById(androidx.media3.ui.R.id.exo_content_frame);
        aspectLabel = findViewById(R.id.aspectLabel);
        controlsLayout = findViewById(R.id.controlsLayout);
        loadingView = findViewById(R.id.loadingView);
        loadingText = findViewById(R.id.loadingText);
        defaultFocusView = findViewById(R.id.playPauseButton);
        titleText.setText(name);
        progressUpdater = new PlaybackTask(1, this);
        // Separate runnables for mode 0 and mode 1, so removing one from the handler never cancels
        // the other.
        hideControlsTask = new ControlsHideTask(this, 0);
        hideAspectLabelTask = new ControlsHideTask(this, 1);
        contentAdapter = new ContentListAdapter(this);
        ListView recentList = findViewById(R.id.recentList);
        recentList.setAdapter(contentAdapter);
        // The resume list is made visible here and is filled through
        // ContentListAdapter.updateItems.
        recentList.setVisibility(View.VISIBLE);

        findViewById(R.id.aspectButton).setVisibility(View.VISIBLE);
        defaultFocusView.setOnClickListener(v -> {
            if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
        });
        findViewById(R.id.aspectButton).setOnClickListener(v -> showAspectRatios());

        long resume = repository.getResumePosition(streamId);
        if (resume > 0) {
            showResumeDialog(resume);
        } else {
            startPlayback(0L, streamUrl);
        }
        startHideTimer();
    }

    /** Shows the loading marks while the new player starts. */
    @Override
    public void startPlayback(long position, String url) {
        // An existing player is released before the base class builds the next one, so at most one
        // player stays active. The loading marks are shown before super runs, because the new
        // player's start-up follows.
        if (player != null) releasePlayer();
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        super.startPlayback(position, url);
    }

    @Override
    protected void addPlayerListeners(ExoPlayer player) {
        player.addListener(new MoviePlayerListener(this));
        player.addAnalyticsListener(new PlayerAnalyticsListener(this));
    }

    /** MoviePlayerCallbacks mode 1 reloads the resume list once the mark is kept. */
    @Override
    protected CompletionListener progressListener() {
        return new MoviePlayerCallbacks(this, 1);
    }

    /** Hides the controls after about five seconds (ControlsHideTask counts down once a second). */
    public void startHideTimer() {
        // The countdown starts at 5 with the first tick after 1000 ms, which gives about five
        // seconds at one tick per second. Removing the pending task first keeps a single countdown
        // chain, so repeated key presses don't speed it up.
        controlsCountdown = 5;
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 1000);
    }

    /** The aspect-ratio choices; the pick goes to MoviePlayerCallbacks. */
    public void showAspectRatios() {
        List labels = AppHelper.getAspectRatioLabels(strings.getFill(), strings.getString_default());
        // The labels are turned into a CharSequence array for the dialog, with the current
        // aspectIndex checked. The dialog is dismissed before the pick is passed on.
        new AlertDialog.Builder(this).setSingleChoiceItems((CharSequence[]) labels.toArray(new CharSequence[0]), aspectIndex, (dialog, which) -> {
            dialog.dismiss();
            new MoviePlayerCallbacks(this, 0).onAspectRatioSelected(which);
        }).show();
    }

    @Override
    public void toggleInfo() {
        infoText.setText(bitrate + "\n" + decoderName + "\n" + resolution + "\n" + drmScheme);
        infoText.setVisibility(infoText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Back asks whether to leave (MoviePlayerDialogCallbacks mode 0). */
    @Override
    public void onBackPressed() {
        exitDialog = ErrorDialog.newInstance(strings.getExit(), strings.getExit_description(), true);
        exitDialog.listener = new MoviePlayerDialogCallbacks(this, 0);
        exitDialog.show(getSupportFragmentManager(), "fragment_exit");
    }

    /** A key while the controls are hidden shows them; any key restarts the hide timer. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();
            // Play/pause is consumed only when a player exists. Without one, the key falls through
            // to the show-controls handling below.
            if (code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
                return true;
            }
            if (code == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || code == KeyEvent.KEYCODE_MEDIA_REWIND) {
                // seekBy gets a signed offset of 10000, negative for rewind and positive for fast
                // forward. The key is consumed either way.
                seekBy(code == KeyEvent.KEYCODE_MEDIA_REWIND ? -10000 : 10000);
                return true;
            }
            // Back is left out so it reaches super and onBackPressed, which asks about leaving.
            if (code != KeyEvent.KEYCODE_BACK) {
                boolean hidden = controlsLayout.getVisibility() != View.VISIBLE;
                controlsLayout.setVisibility(View.VISIBLE);
                startHideTimer();
                // When the controls were hidden, the first key only reveals them and focuses play,
                // and is consumed so it doesn't also act on a button. When they were already
                // visible, the key continues to normal dispatch after the timer restarts.
                if (hidden) {
                    defaultFocusView.requestFocus();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /** The movies with a resume mark, listed under the controls (MoviePlayerCallbacks reloads them). */
    public static final class ContentListAdapter extends ArrayAdapter<String> {
        /**
         * Kept parallel to the displayed names: row i shows `items.get(i).getName()`, because both
         * are filled in the same order.
         */
        public final List<MovieModel> items = new ArrayList<>();

        public ContentListAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        public void updateItems(List<MovieModel> movies) {
            // Both the movie list and the adapter's names are cleared before refilling, so the two
            // lengths stay equal. ArrayAdapter.add notifies the list by default on each add.
            items.clear();
            items.addAll(movies);
            clear();
            for (MovieModel movie : movies) add(movie.getName());
        }
    }
}

/*
 * TV-box series player built on PlayerActivityBase. It uses the same episode flow as the phone
 * version: onCreate reads the episodes, start index and season position, and playEpisode sets up
 * each episode and offers resuming. Its own Player.Listener moves to the next episode at the end,
 * or closes after the last one, and retries failed playback before showing an error dialog. The
 * episode list lives in an overlay ListView whose clicks and selections go to SettingsClickHandler
 * kind 8. The controls' visibility and focusability change together through setControlsActive,
 * hide through a countdown runnable, and return on remote keys in dispatchKeyEvent. `episodeIndex`
 * is the shared cursor read by saveProgress, searchSubtitles and the end-of-episode step.
 */
package cydarex.fourkplayer.pages.series;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;

import app.fragments.ErrorDialog;
import app.functions.ThreeArgCallback;
import app.playback.PlaybackTask;
import app.player.SettingsClickHandler;
import app.series.ui.SeriesPlayerAnalyticsListener;
import app.series.ui.SeriesPlayerControlsCallback;
import app.series.ui.SeriesPlayerOverlayRunnable;
import app.util.AppHelper;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.EpisodeModel;
import cydarex.fourkplayer.models.WordModels;
import cydarex.fourkplayer.pages.PlayerActivityBase;

import data.DataLoader;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.MultiListener;

/**
 * The series player for TV boxes: plays the season's episodes from "episode_index" on (extras
 * "name", "series_id", "episodes", "episode_index", "season_pos"), keeps each episode's resume
 * mark and the series' last episode, and offers the episode list, tracks, aspect ratios, speed and
 * an info overlay.
 */
public class SeriesPlayerActivity extends PlayerActivityBase {
    public AspectRatioFrameLayout aspectRatioLayout;
    public TextView aspectRatioLabel;
    public SeekBar seekBar;
    public ViewGroup controlsLayout;
    public View overlayView, playPauseButton;
    public Runnable hideControlsRunnable, hideAspectLabelRunnable;
    /**
     * `aspectRatioIndex` starts at 1 and is the row preselected in showAspectRatios.
     * `controlsCountdown` is set to 5 by resetControls.
     */
    public int controlsCountdown, aspectLabelCountdown, aspectRatioIndex = 1, episodeIndex, pendingIndex, seasonPos;
    public long resumePosition;
    /**
     * A raw List whose items are cast to EpisodeModel at each use. It is replaced by the intent's
     * list only when that extra is present.
     */
    public List episodes = new ArrayList();
    public WordModels languageModel;
    public String bitrateInfo = "";

    /** A subtitle pick goes to PlayerCallbackDispatcher's default kind (16). */
    public SeriesPlayerActivity() {
        super(16);
    }

    @Override
    public WordModels words() {
        return languageModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageModel = DataLoader.loadWords(this);
        noSubtitleText = languageModel.getNo_result();
        List list = (List) getIntent().getSerializableExtra("episodes");
        if (list != null) episodes = list;
        episodeIndex = getIntent().getIntExtra("episode_index", 0);
        seasonPos = getIntent().getIntExtra("season_pos", 0);

        aspectRatioLayout = playerView.findViewById(androidx.media3.ui.R.id.exo_content_frame);
        aspectRatioLabel = findViewById(R.id.aspectLabel);
        // `seekBar` is the base class's `progressBar` under a second name, not a separate view.
        seekBar = progressBar;
        controlsLayout = findViewById(R.id.controlsLayout);
        overlayView = findViewById(R.id.overlayView);
        playPauseButton = findViewById(R.id.playPauseButton);
        findViewById(R.id.loadingView).setVisibility(View.GONE);
        findViewById(R.id.loadingText).setVisibility(View.GONE);
        progressUpdater = new PlaybackTask(6, this);
        // Separate runnables for mode 0 (controls) and mode 1 (aspect label), so removing one from
        // the handler leaves the other posted.
        hideControlsRunnable = new SeriesPlayerOverlayRunnable(this, 0);
        hideAspectLabelRunnable = new SeriesPlayerOverlayRunnable(this, 1);

        ArrayList<String> titles = new ArrayList<>();
        // The titles are built once from the intent's list, in the same "number. title" form as
        // the phone player's dialog. Row i corresponds to `episodes.get(i)`.
        for (Object episode : episodes) titles.add(((EpisodeModel) episode).getEpisode_num() + ". " + ((EpisodeModel) episode).getTitle());
        ListView episodeList = findViewById(R.id.episodeList);
        episodeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        ThreeArgCallback episodeCallback = new SettingsClickHandler(8, this);
        // A click passes TRUE and a selection passes FALSE, so SettingsClickHandler kind 8 can
        // tell choosing an episode from moving over one.
        episodeList.setOnItemClickListener((parent, view, position, id) -> episodeCallback.invoke(episodes.get(position), position, Boolean.TRUE));
        episodeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Fires as D-pad focus moves through the list, not only on a click.
                episodeCallback.invoke(episodes.get(position), position, Boolean.FALSE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        for (int id : new int[]{R.id.aspectButton, R.id.episodesButton, R.id.nextButton}) findViewById(id).setVisibility(View.VISIBLE);
        playPauseButton.setOnClickListener(v -> {
            if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
        });
        // Next has no code of its own; it runs the onCancel of SeriesPlayerControlsCallback mode
        // 2.
        findViewById(R.id.nextButton).setOnClickListener(v -> new SeriesPlayerControlsCallback(this, 2).onCancel());
        findViewById(R.id.episodesButton).setOnClickListener(v -> {
            // Opens the overlay, scrolls the list to the current episode and gives it focus, so
            // the D-pad starts inside the list.
            overlayView.setVisibility(View.VISIBLE);
            episodeList.setSelection(episodeIndex);
            episodeList.requestFocus();
        });
        findViewById(R.id.aspectButton).setOnClickListener(v -> showAspectRatios());
        // The guard keeps `episodes.get` in playEpisode from running on an empty list.
        if (!episodes.isEmpty()) playEpisode(episodeIndex);
    }

    /** Plays the episode at index: from its resume mark if the user wants, else from the start. */
    public void playEpisode(int index) {
        EpisodeModel episode = (EpisodeModel) episodes.get(index);
        streamId = episode.getId();
        // An episode without its own URL gets one built as server URL + "series/" + username + "/"
        // + password + "/" + id + "." + container extension.
        streamUrl = episode.getUrl() != null ? episode.getUrl()
                : repository.getServerUrl() + "series/" + repository.getUsername() + "/" + repository.getPassword() + "/" + streamId + "." + episode.getContainer_extension();
        titleText.setText(name + " - " + episode.getTitle());
        // Resets the subtitle choice and retry budget for each episode, so failures of the
        // previous one don't count here.
        subtitleIndex = 0;
        subtitleUrl = null;
        retryCount = 0;
        resumePosition = repository.getResumePosition(streamId);
        // With a mark, the method returns without starting playback or showing the controls. The
        // choice goes to SeriesPlayerControlsCallback mode 0.
        if (resumePosition > 0) {
            resumeDialog = ErrorDialog.newInstance(episode.getTitle(), getString(R.string.player_resume_at, languageModel.getStr_continue(), AppHelper.formatDuration(resumePosition, false, false)), true);
            resumeDialog.positiveText = languageModel.getStr_yes();
            resumeDialog.negativeText = languageModel.getNo();
            resumeDialog.listener = new SeriesPlayerControlsCallback(this, 0);
            resumeDialog.show(getSupportFragmentManager(), "fragment_resume");
            return;
        }
        startPlayback(0L, streamUrl);
        // Activating the controls also moves focus to play, and the countdown then hides them.
        setControlsActive(true);
        scheduleHideControls();
    }

    @Override
    protected void addPlayerListeners(ExoPlayer player) {
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    // Reaching READY resets the counter, so the retry limit applies only to
                    // failures in a row.
                    retryCount = 0;
                } else if (state == Player.STATE_ENDED) {
                    // The next episode, or close after the last one.
                    releasePlayer();
                    // For example, with 5 episodes, index 3 moves to index 4, and index 4 finishes
                    // the activity. The pre-increment stores the new index before playEpisode
                    // runs.
                    if (episodeIndex < episodes.size() - 1) {
                        playEpisode(++episodeIndex);
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // The failed player is released first on every branch; each restart below builds a
                // new one.
                releasePlayer();
                // Falling behind the live window restarts from 0 without using up a retry.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    startPlayback(0L, streamUrl);
                } else if (retryCount < 4) {
                    retryCount++;
                    startPlayback(0L, streamUrl);
                } else {
                    Fragment shown = getSupportFragmentManager().findFragmentByTag("fragment_error");
                    // If an error dialog is already shown, another is not stacked on top of it.
                    if (shown != null) return;
                    ErrorDialog dialog = ErrorDialog.newInstance(languageModel.getPlay_back_error(), languageModel.getPlay_back_error_description(), false);
                    // `SeriesPlayerActivity.this` is needed because plain `this` here is the
                    // anonymous listener.
                    dialog.listener = new SeriesPlayerControlsCallback(SeriesPlayerActivity.this, 2);
                    dialog.show(getSupportFragmentManager(), "fragment_error");
                }
            }
        });
        player.addAnalyticsListener(new SeriesPlayerAnalyticsListener(this));
    }

    /** Keeps the episode's resume mark and the series' episode. */
    @Override
    protected void saveProgress(long position, int percent) {
        super.saveProgress(position, percent);
        // Records the series under its name with `seasonPos` and the current `episodeIndex`. The
        // empty callback means nothing runs after the update.
        repository.updateSeriesProgress(name, true, seasonPos, episodeIndex, () -> {
        });
    }

    /** Shows the controls with focus on play, or hides them with focus kept out. */
    public void setControlsActive(boolean active) {
        // Blocking descendant focus while hidden keeps D-pad focus from landing on invisible
        // buttons.
        controlsLayout.setDescendantFocusability(active ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        controlsLayout.setVisibility(active ? View.VISIBLE : View.GONE);
        if (active) playPauseButton.requestFocus();
    }

    /** Starts the hide countdown again (SeriesPlayerOverlayRunnable mode 0 takes one tick a second). */
    public void resetControls() {
        controlsCountdown = 5;
        // Posts without removing earlier posts; scheduleHideControls removes the pending runnable
        // first and then calls this.
        handler.postDelayed(hideControlsRunnable, 1000);
    }

    /**
     * Clears any pending countdown before starting a fresh one, so only one chain of ticks runs.
     */
    public void scheduleHideControls() {
        handler.removeCallbacks(hideControlsRunnable);
        resetControls();
    }

    /** Searches the subtitle service by the series' name, season and episode. */
    @Override
    public void searchSubtitles() {
        EpisodeModel episode = (EpisodeModel) episodes.get(episodeIndex);
        // Passes the current episode's season and episode number to the base search.
        searchSubtitles(episode.getSeason(), episode.getEpisode_num());
    }

    /** The aspect-ratio choices; the pick goes to MultiListener.onAspectRatioSelected. */
    public void showAspectRatios() {
        List labels = AppHelper.getAspectRatioLabels(languageModel.getFill(), languageModel.getString_default());
        new AlertDialog.Builder(this).setSingleChoiceItems((CharSequence[]) labels.toArray(new CharSequence[0]), aspectRatioIndex, (dialog, which) -> {
            dialog.dismiss();
            // The pick goes to MultiListener mode 0, and the dialog is dismissed before it.
            new MultiListener(0, this).onAspectRatioSelected(which);
        }).show();
    }

    @Override
    public void toggleInfo() {
        // Shows four lines in a fixed order: bitrate, decoder, resolution, DRM scheme.
        infoText.setText(bitrateInfo + "\n" + decoderName + "\n" + resolution + "\n" + drmScheme);
        infoText.setVisibility(infoText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Back closes the episode list, else asks whether to leave (SeriesPlayerControlsCallback mode 1). */
    @Override
    public void onBackPressed() {
        // While the episode overlay is open, Back closes only the overlay and asks nothing.
        if (overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
            return;
        }
        exitDialog = ErrorDialog.newInstance(languageModel.getExit(), languageModel.getExit_description(), true);
        exitDialog.listener = new SeriesPlayerControlsCallback(this, 1);
        exitDialog.show(getSupportFragmentManager(), "fragment_exit");
    }

    /** A key while the controls are hidden shows them; any key restarts the hide countdown. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();
            // Play/pause is consumed only when a player exists. Without one, the key falls through
            // to the handling below.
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
            // Keys are left alone while the episode overlay is open, so moving through the list
            // doesn't bring up the controls. Back is left out so it reaches onBackPressed.
            if (code != KeyEvent.KEYCODE_BACK && overlayView.getVisibility() != View.VISIBLE) {
                boolean hidden = controlsLayout.getVisibility() != View.VISIBLE;
                // Only a hidden bar is activated, which also moves focus to play. That first key
                // is consumed so it doesn't also act on a button, while keys with the controls
                // already visible continue after the countdown restarts.
                if (hidden) setControlsActive(true);
                scheduleHideControls();
                if (hidden) return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

}

/*
 * Phone series player built on PlayerActivityBase. onCreate reads the season's episodes (a
 * serialized List of EpisodeModel), the starting index and the season position, wires the extra
 * buttons, then plays the starting episode. playEpisode is the entry point for every episode. It
 * sets the stream id, URL and title, clears the per-episode subtitle and retry state, and then
 * either shows the resume dialog or starts from 0. `episodeIndex` is the shared cursor:
 * showEpisodes changes it, and saveProgress and searchSubtitles read it to know which episode is
 * current. saveProgress adds a series-level record on top of the base resume mark.
 */
package cydarex.fourkplayer.pages.series;

import android.app.PictureInPictureParams;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.ExoPlayer;

import app.fragments.ErrorDialog;
import app.playback.PlaybackTask;
import app.series.ui.SeriesMobileAnalyticsListener;
import app.series.ui.SeriesMobileControlClickListener;
import app.series.ui.SeriesMobileControlsCallback;
import app.series.ui.SeriesMobilePlayerListener;
import app.util.AppHelper;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.EpisodeModel;
import cydarex.fourkplayer.models.WordModels;
import cydarex.fourkplayer.pages.PlayerActivityBase;

import data.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The series player for phones: plays the season's episodes from "episode_index" on (extras
 * "name", "series_id", "episodes", "episode_index", "season_pos"), keeps each episode's resume
 * mark and the series' last episode, and offers the episode list, tracks, speed, picture-in-picture
 * and an info overlay; a tap on the video shows the controls.
 */
public class SeriesMobilePlayerActivity extends PlayerActivityBase {
    public View controlsLayout, playPauseButton;
    public Runnable hideControlsRunnable;
    /**
     * `episodeIndex` is the position in `episodes` of the episode playing now. `seasonPos` is
     * passed unchanged into each series-progress update.
     */
    public int episodeIndex, seasonPos;
    /**
     * Holds the mark that the last playEpisode call read for its episode.
     */
    public long resumePosition;
    /**
     * A raw List whose items are cast to EpisodeModel at each use. It is replaced by the intent's
     * list only when that extra is present.
     */
    public List episodes = new ArrayList();
    public WordModels wordModels;
    public String bitrateInfo = "";

    /** A subtitle pick goes to PlayerCallbackDispatcher kind 17. */
    public SeriesMobilePlayerActivity() {
        super(17);
    }

    @Override
    public WordModels words() {
        return wordModels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wordModels = DataLoader.loadWords(this);
        noSubtitleText = wordModels.getNo_result();
        List list = (List) getIntent().getSerializableExtra("episodes");
        // Without the extra, the list stays empty and the guard at the end of onCreate starts
        // nothing.
        if (list != null) episodes = list;
        episodeIndex = getIntent().getIntExtra("episode_index", 0);
        seasonPos = getIntent().getIntExtra("season_pos", 0);

        controlsLayout = findViewById(R.id.controlsLayout);
        playPauseButton = findViewById(R.id.playPauseButton);
        findViewById(R.id.loadingView).setVisibility(View.GONE);
        findViewById(R.id.loadingText).setVisibility(View.GONE);
        progressUpdater = new PlaybackTask(5, this);
        // A plain lambda hides the controls in one step; there is no countdown here, unlike the TV
        // player.
        hideControlsRunnable = () -> controlsLayout.setVisibility(View.GONE);

        // Shows the four series-only controls: episodes, next, picture-in-picture and hide.
        for (int id : new int[]{R.id.episodesButton, R.id.nextButton, R.id.pipButton, R.id.hideButton}) findViewById(id).setVisibility(View.VISIBLE);
        // The pip button, hide button and video tap all share SeriesMobileControlClickListener,
        // told apart by modes 0, 1 and 2.
        findViewById(R.id.pipButton).setOnClickListener(new SeriesMobileControlClickListener(this, 0));
        findViewById(R.id.hideButton).setOnClickListener(new SeriesMobileControlClickListener(this, 1));
        playerView.setOnClickListener(new SeriesMobileControlClickListener(this, 2));
        playPauseButton.setOnClickListener(v -> {
            if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
        });
        // Next has no code of its own; it runs the onCancel of SeriesMobileControlsCallback mode
        // 2.
        findViewById(R.id.nextButton).setOnClickListener(v -> new SeriesMobileControlsCallback(this, 2).onCancel());
        findViewById(R.id.episodesButton).setOnClickListener(v -> showEpisodes());
        // The guard keeps `episodes.get` in playEpisode from running on an empty list.
        if (!episodes.isEmpty()) playEpisode(episodeIndex);
    }

    /** Plays the episode at index: from its resume mark if the user wants, else from the start. */
    public void playEpisode(int index) {
        // The index must lie within `episodes`. Callers pass the intent's start index or a row
        // picked in showEpisodes.
        EpisodeModel episode = (EpisodeModel) episodes.get(index);
        streamId = episode.getId();
        // An episode without its own URL gets one built as server URL + "series/" + username + "/"
        // + password + "/" + id + "." + container extension. For example, id 12 with extension mkv
        // ends in ".../12.mkv".
        streamUrl = episode.getUrl() != null ? episode.getUrl()
                : repository.getServerUrl() + "series/" + repository.getUsername() + "/" + repository.getPassword() + "/" + streamId + "." + episode.getContainer_extension();
        titleText.setText(name + " - " + episode.getTitle());
        // Resets the subtitle choice and retry count, so the previous episode's subtitle and
        // failed attempts don't carry over to this one.
        subtitleIndex = 0;
        subtitleUrl = null;
        retryCount = 0;
        resumePosition = repository.getResumePosition(streamId);
        // With a mark, the method returns without starting playback or showing the controls. The
        // choice goes to SeriesMobileControlsCallback mode 0.
        if (resumePosition > 0) {
            // The message is the `player_resume_at` string filled with the "continue" word and the
            // mark formatted by AppHelper.formatDuration.
            resumeDialog = ErrorDialog.newInstance(episode.getTitle(), getString(R.string.player_resume_at, wordModels.getStr_continue(), AppHelper.formatDuration(resumePosition, false, false)), true);
            resumeDialog.positiveText = wordModels.getStr_yes();
            resumeDialog.negativeText = wordModels.getNo();
            resumeDialog.listener = new SeriesMobileControlsCallback(this, 0);
            resumeDialog.show(getSupportFragmentManager(), "fragment_resume");
            return;
        }
        startPlayback(0L, streamUrl);
        // Shows the controls and arms the five-second hide, for the start-from-zero path only.
        controlsLayout.setVisibility(View.VISIBLE);
        scheduleHideControls();
    }

    @Override
    protected void addPlayerListeners(ExoPlayer player) {
        player.addListener(new SeriesMobilePlayerListener(this));
        player.addAnalyticsListener(new SeriesMobileAnalyticsListener(this));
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

    /** Hides the controls after five seconds. */
    public void scheduleHideControls() {
        // Removing first leaves one pending hide, five seconds after the latest call.
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 5000);
    }

    /** Shrinks the player into a picture-in-picture window (API 26 and up). */
    public void enterPipMode() {
        // Below API 26 the call does nothing, so the pip button has no effect there.
        if (Build.VERSION.SDK_INT >= 26) enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPip, newConfig);
        // Hides the controls on entering picture-in-picture so the small window shows only video.
        // Leaving it doesn't restore them.
        if (inPip) controlsLayout.setVisibility(View.GONE);
    }

    /** The season's episodes; a pick plays it. */
    public void showEpisodes() {
        String[] titles = new String[episodes.size()];
        // Each row reads "episode number. title", for example "3. Pilot", with the current episode
        // checked.
        for (int i = 0; i < titles.length; i++) titles[i] = ((EpisodeModel) episodes.get(i)).getEpisode_num() + ". " + ((EpisodeModel) episodes.get(i)).getTitle();
        new AlertDialog.Builder(this).setSingleChoiceItems(titles, episodeIndex, (dialog, which) -> {
            dialog.dismiss();
            // Picking the current episode only closes the dialog. Otherwise the old player is
            // released, and `episodeIndex` is updated before playEpisode runs, so saveProgress and
            // searchSubtitles see the new episode.
            if (which != episodeIndex) {
                releasePlayer();
                playEpisode(episodeIndex = which);
            }
        }).show();
    }

    /** Searches the subtitle service by the series' name, season and episode. */
    @Override
    public void searchSubtitles() {
        EpisodeModel episode = (EpisodeModel) episodes.get(episodeIndex);
        // Passes the current episode's season and episode number to the base search.
        searchSubtitles(episode.getSeason(), episode.getEpisode_num());
    }

    @Override
    public void toggleInfo() {
        // Shows four lines in a fixed order: bitrate, decoder, resolution, DRM scheme.
        infoText.setText(bitrateInfo + "\n" + decoderName + "\n" + resolution + "\n" + drmScheme);
        infoText.setVisibility(infoText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Back asks whether to leave (SeriesMobileControlsCallback mode 1). */
    @Override
    public void onBackPressed() {
        exitDialog = ErrorDialog.newInstance(wordModels.getExit(), wordModels.getExit_description(), true);
        exitDialog.listener = new SeriesMobileControlsCallback(this, 1);
        exitDialog.show(getSupportFragmentManager(), "fragment_exit");
    }

}

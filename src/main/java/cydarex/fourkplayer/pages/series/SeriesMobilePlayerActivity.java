package cydarex.fourkplayer.pages.series;

import android.app.PictureInPictureParams;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import api.ApiClient;

import app.fragments.ErrorDialog;
import app.fragments.TrackListFragment;
import app.playback.PlaybackTask;
import app.player.PlayerCallbackDispatcher;
import app.series.ui.SeriesMobileAnalyticsListener;
import app.series.ui.SeriesMobileControlClickListener;
import app.series.ui.SeriesMobileControlsCallback;
import app.series.ui.SeriesMobilePlayerListener;
import app.util.AppHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import core.CategoryFilters;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.EpisodeModel;
import cydarex.fourkplayer.models.SubtitleModel;
import cydarex.fourkplayer.models.WordModels;

import data.ContentRepository;
import data.DataLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The series player for phones: plays the season's episodes from "episode_index" on (extras
 * "name", "series_id", "episodes", "episode_index", "season_pos"), keeps each episode's resume
 * mark and the series' last episode, and offers the episode list, tracks, speed, picture-in-picture
 * and an info overlay; a tap on the video shows the controls.
 */
public class SeriesMobilePlayerActivity extends AppCompatActivity {
    public ExoPlayer player;
    public PlayerView playerView;
    public TextView positionText, durationText, titleText, infoText;
    public SeekBar progressBar;
    public View controlsLayout, playPauseButton;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable progressUpdater, hideControlsRunnable;
    public int episodeIndex, seasonPos, retryCount, subtitleIndex;
    public long resumePosition;
    public List episodes = new ArrayList();
    public WordModels wordModels;
    public ContentRepository repository;
    public String name, streamId, streamUrl, subtitleUrl, noSubtitleText;
    public ErrorDialog resumeDialog, exitDialog;
    public String drmScheme = "", bitrateInfo = "", decoderName = "", resolution = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        AppHelper.setFullscreen(this);
        repository = ContentRepository.getInstance(this);
        wordModels = DataLoader.loadWords(this);
        noSubtitleText = wordModels.getNo_result();
        name = getIntent().getStringExtra("name");
        List list = (List) getIntent().getSerializableExtra("episodes");
        if (list != null) episodes = list;
        episodeIndex = getIntent().getIntExtra("episode_index", 0);
        seasonPos = getIntent().getIntExtra("season_pos", 0);

        playerView = findViewById(R.id.playerView);
        positionText = findViewById(R.id.positionText);
        durationText = findViewById(R.id.durationText);
        titleText = findViewById(R.id.titleText);
        infoText = findViewById(R.id.infoText);
        progressBar = findViewById(R.id.progressBar);
        controlsLayout = findViewById(R.id.controlsLayout);
        playPauseButton = findViewById(R.id.playPauseButton);
        findViewById(R.id.loadingView).setVisibility(View.GONE);
        findViewById(R.id.loadingText).setVisibility(View.GONE);
        progressUpdater = new PlaybackTask(5, this);
        hideControlsRunnable = () -> controlsLayout.setVisibility(View.GONE);

        for (int id : new int[]{R.id.episodesButton, R.id.nextButton, R.id.pipButton, R.id.hideButton}) findViewById(id).setVisibility(View.VISIBLE);
        findViewById(R.id.pipButton).setOnClickListener(new SeriesMobileControlClickListener(this, 0));
        findViewById(R.id.hideButton).setOnClickListener(new SeriesMobileControlClickListener(this, 1));
        playerView.setOnClickListener(new SeriesMobileControlClickListener(this, 2));
        playPauseButton.setOnClickListener(v -> {
            if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
        });
        findViewById(R.id.rewindButton).setOnClickListener(v -> seekBy(-10000));
        findViewById(R.id.forwardButton).setOnClickListener(v -> seekBy(10000));
        findViewById(R.id.nextButton).setOnClickListener(v -> new SeriesMobileControlsCallback(this, 2).onCancel());
        findViewById(R.id.episodesButton).setOnClickListener(v -> showEpisodes());
        findViewById(R.id.audioButton).setOnClickListener(v -> showAudioTracks());
        findViewById(R.id.subtitleButton).setOnClickListener(v -> searchSubtitles());
        findViewById(R.id.speedButton).setOnClickListener(v -> showSpeeds());
        findViewById(R.id.infoButton).setOnClickListener(v -> toggleInfo());
        if (!episodes.isEmpty()) playEpisode(episodeIndex);
    }

    /** Plays the episode at index: from its resume mark if the user wants, else from the start. */
    public void playEpisode(int index) {
        EpisodeModel episode = (EpisodeModel) episodes.get(index);
        streamId = episode.getId();
        streamUrl = episode.getUrl() != null ? episode.getUrl()
                : repository.getServerUrl() + "series/" + repository.getUsername() + "/" + repository.getPassword() + "/" + streamId + "." + episode.getContainer_extension();
        titleText.setText(name + " - " + episode.getTitle());
        subtitleIndex = 0;
        subtitleUrl = null;
        retryCount = 0;
        resumePosition = repository.getResumePosition(streamId);
        if (resumePosition > 0) {
            resumeDialog = ErrorDialog.newInstance(episode.getTitle(), getString(R.string.player_resume_at, wordModels.getStr_continue(), AppHelper.formatDuration(resumePosition, false, false)), true);
            resumeDialog.positiveText = wordModels.getStr_yes();
            resumeDialog.negativeText = wordModels.getNo();
            resumeDialog.listener = new SeriesMobileControlsCallback(this, 0);
            resumeDialog.show(getSupportFragmentManager(), "fragment_resume");
            return;
        }
        startPlayback(0L, streamUrl);
        controlsLayout.setVisibility(View.VISIBLE);
        scheduleHideControls();
    }

    /** Plays url from position (ms) on a new player, with the chosen subtitle file if any. */
    public void startPlayback(long position, String url) {
        if (player != null) releasePlayer();
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.addListener(new SeriesMobilePlayerListener(this));
        player.addAnalyticsListener(new SeriesMobileAnalyticsListener(this));
        MediaItem.Builder item = new MediaItem.Builder().setUri(url);
        if (subtitleUrl != null) {
            item.setSubtitleConfigurations(Collections.singletonList(new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrl))
                    .setMimeType(MimeTypes.APPLICATION_SUBRIP).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build()));
        }
        player.setMediaItem(item.build(), position);
        player.prepare();
        player.setPlayWhenReady(true);
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    /** Keeps the episode's resume mark (dropped once it is almost over) and the series' episode, and frees the player. */
    public void releasePlayer() {
        if (player == null) return;
        long position = player.getCurrentPosition(), duration = player.getDuration();
        if (duration > 0 && position > 0) {
            int percent = AppHelper.computePercent(position, duration);
            boolean resume = percent <= 98;
            repository.updateMovieProgress(streamId, "", resume, resume ? position : 0, percent, () -> {
            });
            repository.updateSeriesProgress(name, true, seasonPos, episodeIndex, () -> {
            });
        }
        handler.removeCallbacks(progressUpdater);
        player.release();
        player = null;
        playerView.setPlayer(null);
    }

    /** Where the stream (an episode id) was stopped, in ms. */
    public long getSavedPosition(String id) {
        return repository.getResumePosition(id);
    }

    /** Hides the controls after five seconds. */
    public void scheduleHideControls() {
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 5000);
    }

    /** Shrinks the player into a picture-in-picture window (API 26 and up). */
    public void enterPipMode() {
        if (Build.VERSION.SDK_INT >= 26) enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPip, newConfig);
        if (inPip) controlsLayout.setVisibility(View.GONE);
    }

    /** The season's episodes; a pick plays it. */
    public void showEpisodes() {
        String[] titles = new String[episodes.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = ((EpisodeModel) episodes.get(i)).getEpisode_num() + ". " + ((EpisodeModel) episodes.get(i)).getTitle();
        new AlertDialog.Builder(this).setSingleChoiceItems(titles, episodeIndex, (dialog, which) -> {
            dialog.dismiss();
            if (which != episodeIndex) {
                releasePlayer();
                playEpisode(episodeIndex = which);
            }
        }).show();
    }

    public void seekBy(long ms) {
        if (player != null) player.seekTo(Math.max(0, player.getCurrentPosition() + ms));
    }

    /** The audio tracks in TrackListFragment; the pick overrides the audio selection. */
    public void showAudioTracks() {
        if (player == null) return;
        List<Tracks.Group> groups = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        int selected = 0;
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() != C.TRACK_TYPE_AUDIO) continue;
            if (group.isSelected()) selected = groups.size();
            groups.add(group);
            String language = group.getTrackFormat(0).language;
            labels.add(language != null ? language : wordModels.getAudio_track() + " " + groups.size());
        }
        TrackListFragment.newInstance(this, labels, selected, false, index -> {
            if (player != null && index < groups.size()) {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                        .setOverrideForType(new TrackSelectionOverride(groups.get(index).getMediaTrackGroup(), 0)).build());
            }
        }).show(getSupportFragmentManager(), "fragment_audio");
    }

    /** Searches the subtitle service by the series' name, season and episode; the pick goes to PlayerCallbackDispatcher kind 17. */
    public void searchSubtitles() {
        EpisodeModel episode = (EpisodeModel) episodes.get(episodeIndex);
        ApiClient.create(CategoryFilters.subtitleHost).searchSubtitles(CategoryFilters.subtitleKey.trim(), null, null, name, episode.getSeason(), episode.getEpisode_num()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ArrayList<SubtitleModel.DataModel> found = new ArrayList<>();
                try {
                    found.addAll(Arrays.asList(new Gson().fromJson(JsonParser.parseString(response.body().string()).getAsJsonObject().get("data"), SubtitleModel.DataModel[].class)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showSubtitles(found);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showSubtitles(new ArrayList<>());
            }
        });
    }

    public void showSubtitles(ArrayList<SubtitleModel.DataModel> found) {
        if (isFinishing()) return;
        ArrayList<String> labels = new ArrayList<>();
        labels.add(getString(R.string.player_off));
        for (SubtitleModel.DataModel subtitle : found) labels.add(subtitle.getAttributesModel().getLanguage() + "  " + subtitle.getAttributesModel().getRelease());
        TrackListFragment.newInstance(this, labels, subtitleIndex, true, new PlayerCallbackDispatcher(this, 17, found)).show(getSupportFragmentManager(), "fragment_subtitle");
    }

    /** Plays on with the subtitle file at url from where playback is; null turns subtitles off. */
    public void applySubtitle(String url, int trackType) {
        subtitleUrl = url;
        if (player == null) return;
        if (url == null) {
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(trackType, true).build());
            return;
        }
        startPlayback(player.getCurrentPosition(), streamUrl);
    }

    public void showSpeeds() {
        float[] speeds = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};
        String[] labels = {"0.5x", "0.75x", "1x", "1.25x", "1.5x", "2x"};
        new AlertDialog.Builder(this).setItems(labels, (dialog, which) -> {
            if (player != null) player.setPlaybackSpeed(speeds[which]);
        }).show();
    }

    /** Shows or hides the bitrate, decoder, resolution and DRM scheme the analytics listener keeps. */
    public void toggleInfo() {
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

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

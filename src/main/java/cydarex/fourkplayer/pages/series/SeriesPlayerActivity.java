package cydarex.fourkplayer.pages.series;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import api.ApiClient;

import app.fragments.ErrorDialog;
import app.fragments.TrackListFragment;
import app.functions.ThreeArgCallback;
import app.playback.PlaybackTask;
import app.player.PlayerCallbackDispatcher;
import app.player.SettingsClickHandler;
import app.series.ui.SeriesPlayerAnalyticsListener;
import app.series.ui.SeriesPlayerControlsCallback;
import app.series.ui.SeriesPlayerOverlayRunnable;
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

import org.apache.hc.core5.http2.ssl.b_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The series player for TV boxes: plays the season's episodes from "episode_index" on (extras
 * "name", "series_id", "episodes", "episode_index", "season_pos"), keeps each episode's resume
 * mark and the series' last episode, and offers the episode list, tracks, aspect ratios, speed and
 * an info overlay.
 */
public class SeriesPlayerActivity extends AppCompatActivity {
    public ExoPlayer player;
    public PlayerView playerView;
    public AspectRatioFrameLayout aspectRatioLayout;
    public TextView positionText, durationText, titleText, aspectRatioLabel, infoText;
    public SeekBar progressBar, seekBar;
    public ViewGroup controlsLayout;
    public View overlayView, playPauseButton;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable progressUpdater, hideControlsRunnable, infoRunnable;
    public int controlsCountdown, infoCounter, aspectRatioIndex = 1, episodeIndex, pendingIndex, seasonPos, retryCount, subtitleIndex;
    public long resumePosition;
    public List episodes = new ArrayList();
    public WordModels languageModel;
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
        languageModel = DataLoader.loadWords(this);
        noSubtitleText = languageModel.getNo_result();
        name = getIntent().getStringExtra("name");
        List list = (List) getIntent().getSerializableExtra("episodes");
        if (list != null) episodes = list;
        episodeIndex = getIntent().getIntExtra("episode_index", 0);
        seasonPos = getIntent().getIntExtra("season_pos", 0);

        playerView = findViewById(R.id.playerView);
        aspectRatioLayout = playerView.findViewById(androidx.media3.ui.R.id.exo_content_frame);
        positionText = findViewById(R.id.positionText);
        durationText = findViewById(R.id.durationText);
        titleText = findViewById(R.id.titleText);
        aspectRatioLabel = findViewById(R.id.aspectLabel);
        infoText = findViewById(R.id.infoText);
        progressBar = findViewById(R.id.progressBar);
        seekBar = progressBar;
        controlsLayout = findViewById(R.id.controlsLayout);
        overlayView = findViewById(R.id.overlayView);
        playPauseButton = findViewById(R.id.playPauseButton);
        findViewById(R.id.loadingView).setVisibility(View.GONE);
        findViewById(R.id.loadingText).setVisibility(View.GONE);
        progressUpdater = new PlaybackTask(6, this);
        hideControlsRunnable = new SeriesPlayerOverlayRunnable(this, 0);
        infoRunnable = new SeriesPlayerOverlayRunnable(this, 1);

        ArrayList<String> titles = new ArrayList<>();
        for (Object episode : episodes) titles.add(((EpisodeModel) episode).getEpisode_num() + ". " + ((EpisodeModel) episode).getTitle());
        ListView episodeList = findViewById(R.id.episodeList);
        episodeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        ThreeArgCallback episodeCallback = new SettingsClickHandler(8, this);
        episodeList.setOnItemClickListener((parent, view, position, id) -> episodeCallback.invoke(episodes.get(position), position, Boolean.TRUE));
        episodeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
        findViewById(R.id.rewindButton).setOnClickListener(v -> seekBy(-10000));
        findViewById(R.id.forwardButton).setOnClickListener(v -> seekBy(10000));
        findViewById(R.id.nextButton).setOnClickListener(v -> new SeriesPlayerControlsCallback(this, 2).onCancel());
        findViewById(R.id.episodesButton).setOnClickListener(v -> {
            overlayView.setVisibility(View.VISIBLE);
            episodeList.setSelection(episodeIndex);
            episodeList.requestFocus();
        });
        findViewById(R.id.audioButton).setOnClickListener(v -> showAudioTracks());
        findViewById(R.id.subtitleButton).setOnClickListener(v -> searchSubtitles());
        findViewById(R.id.aspectButton).setOnClickListener(v -> showAspectRatios());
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
            resumeDialog = ErrorDialog.newInstance(episode.getTitle(), getString(R.string.player_resume_at, languageModel.getStr_continue(), AppHelper.formatDuration(resumePosition, false, false)), true);
            resumeDialog.positiveText = languageModel.getStr_yes();
            resumeDialog.negativeText = languageModel.getNo();
            resumeDialog.listener = new SeriesPlayerControlsCallback(this, 0);
            resumeDialog.show(getSupportFragmentManager(), "fragment_resume");
            return;
        }
        startPlayback(0L, streamUrl);
        setControlsActive(true);
        scheduleHideControls();
    }

    /** Plays url from position (ms) on a new player, with the chosen subtitle file if any. */
    public void startPlayback(long position, String url) {
        if (player != null) releasePlayer();
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    retryCount = 0;
                } else if (state == Player.STATE_ENDED) {
                    // The next episode, or close after the last one.
                    releasePlayer();
                    if (episodeIndex < episodes.size() - 1) {
                        playEpisode(++episodeIndex);
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                releasePlayer();
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    startPlayback(0L, streamUrl);
                } else if (retryCount < 4) {
                    retryCount++;
                    startPlayback(0L, streamUrl);
                } else {
                    Fragment shown = getSupportFragmentManager().findFragmentByTag("fragment_error");
                    if (shown != null) return;
                    ErrorDialog dialog = ErrorDialog.newInstance(languageModel.getPlay_back_error(), languageModel.getPlay_back_error_description(), false);
                    dialog.listener = new SeriesPlayerControlsCallback(SeriesPlayerActivity.this, 2);
                    dialog.show(getSupportFragmentManager(), "fragment_error");
                }
            }
        });
        player.addAnalyticsListener(new SeriesPlayerAnalyticsListener(this));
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

    /** Shows the controls with focus on play, or hides them with focus kept out. */
    public void setControlsActive(boolean active) {
        controlsLayout.setDescendantFocusability(active ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        controlsLayout.setVisibility(active ? View.VISIBLE : View.GONE);
        if (active) playPauseButton.requestFocus();
    }

    /** Starts the hide countdown again (SeriesPlayerOverlayRunnable mode 0 takes one tick a second). */
    public void resetControls() {
        controlsCountdown = 5;
        handler.postDelayed(hideControlsRunnable, 1000);
    }

    public void scheduleHideControls() {
        handler.removeCallbacks(hideControlsRunnable);
        resetControls();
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
            labels.add(language != null ? language : languageModel.getAudio_track() + " " + groups.size());
        }
        TrackListFragment.newInstance(this, labels, selected, false, index -> {
            if (player != null && index < groups.size()) {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                        .setOverrideForType(new TrackSelectionOverride(groups.get(index).getMediaTrackGroup(), 0)).build());
            }
        }).show(getSupportFragmentManager(), "fragment_audio");
    }

    /** Searches the subtitle service by the series' name, season and episode; the pick goes to PlayerCallbackDispatcher's default kind. */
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
        TrackListFragment.newInstance(this, labels, subtitleIndex, true, new PlayerCallbackDispatcher(this, 16, found)).show(getSupportFragmentManager(), "fragment_subtitle");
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

    /** The aspect-ratio choices; the pick goes to b_2.onAspectRatioSelected. */
    public void showAspectRatios() {
        List labels = AppHelper.getAspectRatioLabels(languageModel.getFill(), languageModel.getString_default());
        new AlertDialog.Builder(this).setSingleChoiceItems((CharSequence[]) labels.toArray(new CharSequence[0]), aspectRatioIndex, (dialog, which) -> {
            dialog.dismiss();
            new b_2(0, this).onAspectRatioSelected(which);
        }).show();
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

    /** Back closes the episode list, else asks whether to leave (SeriesPlayerControlsCallback mode 1). */
    @Override
    public void onBackPressed() {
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
            if (code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
                return true;
            }
            if (code == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || code == KeyEvent.KEYCODE_MEDIA_REWIND) {
                seekBy(code == KeyEvent.KEYCODE_MEDIA_REWIND ? -10000 : 10000);
                return true;
            }
            if (code != KeyEvent.KEYCODE_BACK && overlayView.getVisibility() != View.VISIBLE) {
                boolean hidden = controlsLayout.getVisibility() != View.VISIBLE;
                if (hidden) setControlsActive(true);
                scheduleHideControls();
                if (hidden) return true;
            }
        }
        return super.dispatchKeyEvent(event);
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

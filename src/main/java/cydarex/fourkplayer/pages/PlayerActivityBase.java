package cydarex.fourkplayer.pages;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import app.data.CompletionListener;
import app.fragments.DialogCallback;
import app.fragments.ErrorDialog;
import app.fragments.TrackListFragment;
import app.player.PlayerCallbackDispatcher;
import app.util.AppHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import core.CategoryFilters;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.SubtitleModel;
import cydarex.fourkplayer.models.WordModels;

import data.ContentRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the four players (movie and series, TV and phone) share: the player and its views, the
 * resume mark, seeking, audio tracks, subtitle search and pick, speeds, and the player's release.
 */
public abstract class PlayerActivityBase extends AppCompatActivity {
    /** The PlayerCallbackDispatcher kind a subtitle pick goes to. */
    public final int subtitleKind;
    public ExoPlayer player;
    public PlayerView playerView;
    public TextView positionText, durationText, titleText, infoText;
    public SeekBar progressBar;
    /**
     * Bound to the main looper, so the progress updater and posted tasks run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable progressUpdater;
    /**
     * subtitleIndex is the row preselected in the subtitle list; 0 is the Off row.
     */
    public int retryCount, subtitleIndex;
    /** The speed the user chose; each new player keeps it. */
    public float speed = 1f;
    public ContentRepository repository;
    public String streamUrl, streamId, name, subtitleUrl, noSubtitleText;
    public ErrorDialog exitDialog, resumeDialog;
    /**
     * These start as "", so the info overlay shows blank lines rather than "null" before the
     * analytics listener fills them.
     */
    public String drmScheme = "", decoderName = "", resolution = "";

    protected PlayerActivityBase(int subtitleKind) {
        this.subtitleKind = subtitleKind;
    }

    /** The screen's words (audio track label and the like). */
    public abstract WordModels words();

    /** Adds the player's state and analytics listeners. */
    protected abstract void addPlayerListeners(ExoPlayer player);

    /** Shows or hides the bitrate, decoder, resolution and DRM scheme the analytics listener keeps. */
    public abstract void toggleInfo();

    /** Sets up the player layout, the shared views and the shared buttons. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        AppHelper.setFullscreen(this);
        repository = ContentRepository.getInstance(this);
        name = getIntent().getStringExtra("name");
        playerView = findViewById(R.id.playerView);
        positionText = findViewById(R.id.positionText);
        durationText = findViewById(R.id.durationText);
        titleText = findViewById(R.id.titleText);
        infoText = findViewById(R.id.infoText);
        progressBar = findViewById(R.id.progressBar);
        // Steps of 10000 ms, that is 10 s back or forward.
        findViewById(R.id.rewindButton).setOnClickListener(v -> seekBy(-10000));
        findViewById(R.id.forwardButton).setOnClickListener(v -> seekBy(10000));
        findViewById(R.id.audioButton).setOnClickListener(v -> showAudioTracks());
        findViewById(R.id.subtitleButton).setOnClickListener(v -> searchSubtitles());
        findViewById(R.id.speedButton).setOnClickListener(v -> showSpeeds());
        findViewById(R.id.infoButton).setOnClickListener(v -> toggleInfo());
    }

    /** Plays url from position (ms) on a new player, with the chosen subtitle file if any. */
    public void startPlayback(long position, String url) {
        // Releasing first keeps the old player's progress and stops its updater before the field
        // is replaced.
        if (player != null) releasePlayer();
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        AppHelper.applySubtitleStyle(playerView.getSubtitleView(), repository);
        // Restoring the chosen speed here keeps it after a restart, such as after a subtitle pick.
        player.setPlaybackSpeed(speed);
        addPlayerListeners(player);
        MediaItem.Builder item = new MediaItem.Builder().setUri(url);
        if (subtitleUrl != null) {
            // The default flag selects the SubRip file without the user picking it in the player.
            item.setSubtitleConfigurations(Collections.singletonList(new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrl))
                    .setMimeType(MimeTypes.APPLICATION_SUBRIP).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build()));
        }
        player.setMediaItem(item.build(), position);
        player.prepare();
        player.setPlayWhenReady(true);
        // Removing before posting keeps one updater loop running. The subclass sets
        // progressUpdater before its first start.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    /** Offers to go on from the resume mark or to start over. */
    public void showResumeDialog(long resume) {
        resumeDialog = ErrorDialog.newInstance(name, getString(R.string.player_resume_at, words().getStr_continue(), AppHelper.formatDuration(resume, false, false)), true);
        resumeDialog.positiveText = words().getStr_yes();
        resumeDialog.negativeText = words().getNo();
        // The dialog cannot be dismissed, so one of the two buttons must start playback.
        resumeDialog.setCancelable(false);
        resumeDialog.listener = new DialogCallback() {
            @Override
            public void onConfirm() {
                startPlayback(resume, streamUrl);
            }

            @Override
            public void onCancel() {
                startPlayback(0L, streamUrl);
            }
        };
        resumeDialog.show(getSupportFragmentManager(), "fragment_resume");
    }

    /** Keeps the progress (saveProgress) and frees the player. */
    public void releasePlayer() {
        if (player == null) return;
        // getDuration is C.TIME_UNSET, a negative value, while the length is unknown. The guard
        // skips saving then, and also at position 0.
        long position = player.getCurrentPosition(), duration = player.getDuration();
        if (duration > 0 && position > 0) saveProgress(position, AppHelper.computePercent(position, duration));
        handler.removeCallbacks(progressUpdater);
        player.release();
        player = null;
        // The view is detached only after the player is released and the field cleared.
        playerView.setPlayer(null);
    }

    /** Keeps the stream's resume mark, dropped once it is almost over. */
    protected void saveProgress(long position, int percent) {
        // Up to 98 % keeps the position. At 99 % the mark is dropped: resume false and position 0.
        boolean resume = percent <= 98;
        repository.updateMovieProgress(streamId, "", resume, resume ? position : 0, percent, progressListener());
    }

    /** Told once the resume mark is kept. */
    protected CompletionListener progressListener() {
        // Does nothing by default; subclasses override it to act once the mark is stored.
        return () -> {
        };
    }

    /** Where the stream (a movie or episode id) was stopped, in ms. */
    public long getSavedPosition(String id) {
        return repository.getResumePosition(id);
    }

    public void seekBy(long ms) {
        // Clamped at 0, so at 4 s a 10 s rewind goes to 0. Forward past the end is left to the
        // player.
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
            // The index counts audio groups only, so it matches the row in labels. It stays 0 when
            // no audio group is selected.
            if (group.isSelected()) selected = groups.size();
            groups.add(group);
            String language = group.getTrackFormat(0).language;
            // groups.size() is read after the add, so unlabelled tracks are numbered from 1.
            labels.add(language != null ? language : words().getAudio_track() + " " + groups.size());
        }
        TrackListFragment.newInstance(this, labels, selected, false, index -> {
            // The player may be released, or the index out of range, by the time the pick arrives.
            if (player != null && index < groups.size()) {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                        .setOverrideForType(new TrackSelectionOverride(groups.get(index).getMediaTrackGroup(), 0)).build());
            }
        }).show(getSupportFragmentManager(), "fragment_audio");
    }

    /** Searches the subtitle service by name (series pass season and episode). */
    public void searchSubtitles() {
        searchSubtitles(null, null);
    }

    /** Searches the subtitle service by name, season and episode; the list's pick goes to PlayerCallbackDispatcher kind subtitleKind. */
    public void searchSubtitles(Integer season, Integer episode) {
        ApiClient.create(CategoryFilters.subtitleHost).searchSubtitles(CategoryFilters.subtitleKey.trim(), null, null, name, season, episode).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ArrayList<SubtitleModel.DataModel> found = new ArrayList<>();
                try {
                    // A null body on a failed reply, a missing "data" or a bad shape throws here
                    // and leaves the list empty.
                    found.addAll(Arrays.asList(new Gson().fromJson(JsonParser.parseString(response.body().string()).getAsJsonObject().get("data"), SubtitleModel.DataModel[].class)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success with no results and a failed request both still open the list, with only
                // the Off row.
                showSubtitles(found);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showSubtitles(new ArrayList<>());
            }
        });
    }

    public void showSubtitles(ArrayList<SubtitleModel.DataModel> found) {
        // The reply may arrive after the user has left the screen.
        if (isFinishing()) return;
        ArrayList<String> labels = new ArrayList<>();
        // Off is row 0, so found item i is row i + 1.
        labels.add(getString(R.string.player_off));
        for (SubtitleModel.DataModel subtitle : found) labels.add(subtitle.getAttributesModel().getLanguage() + "  " + subtitle.getAttributesModel().getRelease());
        TrackListFragment.newInstance(this, labels, subtitleIndex, true, new PlayerCallbackDispatcher(this, subtitleKind, found)).show(getSupportFragmentManager(), "fragment_subtitle");
    }

    /** Plays on with the subtitle file at url from where playback is; null turns subtitles off. */
    public void applySubtitle(String url, int trackType) {
        // Stored before the player check, so a pick made with no player applies at the next start.
        subtitleUrl = url;
        if (player == null) return;
        if (url == null) {
            // Turning subtitles off only disables the track type and keeps playback running.
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(trackType, true).build());
            return;
        }
        // Subtitle files are fixed when the MediaItem is built, so a new file means restarting at
        // the current position.
        startPlayback(player.getCurrentPosition(), streamUrl);
    }

    public void showSpeeds() {
        // Speeds and labels pair up by index.
        float[] speeds = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};
        String[] labels = {"0.5x", "0.75x", "1x", "1.25x", "1.5x", "2x"};
        new AlertDialog.Builder(this).setItems(labels, (dialog, which) -> {
            speed = speeds[which];
            if (player != null) player.setPlaybackSpeed(speed);
        }).show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only pauses. The player, and so its position, is kept until onDestroy releases it.
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        // Releasing first stores the progress. Clearing every pending callback afterwards also
        // drops timers such as the hide task.
        releasePlayer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

/*
 * Builds the player overlay on top of LiveChannelFragment. bindViews copies the shared views from
 * the inflated binding into the parent's fields, finds the overlay's own buttons and seek bars,
 * and wires them all to this fragment. onClick dispatches button clicks by view id to parent
 * actions such as channel switching, menus, track selection, favorites, locking and overlay
 * hiding. The volume and brightness seek bars write straight to the music stream and to system and
 * window brightness. bindViews must run after the binding exists, because every lookup goes
 * through it.
 */
package app.player2;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;

import bindings.PlayerOverlayBinding;
import cydarex.fourkplayer.R;

import core.CategoryFilters;
import helpers.PlayerConfig;

public class PlayerOverlayFragment extends LiveChannelFragment<PlayerOverlayBinding> implements SeekBar.OnSeekBarChangeListener {

    public static final int DEFAULT_ZERO = 0;
    public SeekBar volumeSeekBar,brightnessSeekBar;
    /**
     * Obtained in bindViews and used again in onProgressChanged.
     */
    public AudioManager audioManager;
    /**
     * This class only ever sets it to true, so later brightness drags without permission open
     * nothing.
     */
    public boolean writeSettingsRequested = false;
    /**
     * The music stream volume is read once in bindViews and is not refreshed when the seek bar
     * changes the volume.
     */
    public int currentVolume;
    public View overlayView;
    public ImageButton previousChannelButton;
    public ImageButton playPauseButton;
    public ImageButton nextChannelButton;
    public ImageButton closeButton;
    public ImageButton audioTrackButton;
    public ImageButton menuButton;
    public ImageButton subtitleButton;
    public ImageButton hideOverlayButton;
    public ImageButton resizeButton;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public PlayerOverlayFragment(){

    }

    /**
     * attachToParent is false because the fragment framework adds the returned root to the
     * container itself.
     */
    @Override
    public final PlayerOverlayBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return PlayerOverlayBinding.inflate(inflater, container, false);
    }

    @Override
    public final void bindViews() {
        PlayerConfig.refresh();
        PlayerConfig.refresh();

        // Shared views are copied into fields declared in LiveChannelFragment, so its logic works
        // on this layout.
        topBar = binding.topBar;
        bottomBar =  binding.bottomBar;
        leftPanel = binding.leftPanel;
        rightPanel = binding.rightPanel;
        channelList = binding.channelList;
        playerView = binding.playerView;
        programList = binding.programList;
        epgList = binding.epgList;
        searchView = binding.searchView;
        overlayContainer = binding.overlayContainer;
        hintView = binding.hintView;
        loadingView = binding.loadingView;
        statusView = binding.statusView;
        infoView = binding.infoView;
        optionsView = binding.optionsView;

        typedNumberView = binding.mergeBoxNumberView;

        // Overlay controls live inside overlayContainer, so they are found with findViewById there
        // rather than read as binding fields.
        progressSeekBar = binding.overlayContainer.findViewById(R.id.progressSeekBar);

        titleText = binding.overlayContainer.findViewById(R.id.titleText);

        subtitleText = binding.overlayContainer.findViewById(R.id.subtitleText);

        timeText = binding.overlayContainer.findViewById(R.id.times);

        dateText = binding.overlayContainer.findViewById(R.id.date);

        channelNameText = binding.overlayContainer.findViewById(R.id.channelNameText);

        epgNowText = binding.overlayContainer.findViewById(R.id.epgNowText);

        epgNextText = binding.overlayContainer.findViewById(R.id.epgNextText);

        numberText = binding.overlayContainer.findViewById(R.id.numberText);

        categoryText = binding.overlayContainer.findViewById(R.id.categoryText);
        clockText = binding.overlayContainer.findViewById(R.id.clockText);

        logoImage = binding.overlayContainer.findViewById(R.id.logoImage);

        lockButton =binding.overlayContainer.findViewById(R.id.lockButton);
        // progressSeekBar is looked up again here before its maximum is set to 100.
        progressSeekBar = binding.overlayContainer.findViewById(R.id.progressSeekBar);
        progressSeekBar.setMax(100);
        menuButton = binding.overlayContainer.findViewById(R.id.menuButton);
        subtitleButton = binding.overlayContainer.findViewById(R.id.subtitleButton);
        audioTrackButton = binding.overlayContainer.findViewById(R.id.audioTrackButton);
        closeButton = binding.overlayContainer.findViewById(R.id.closeButton);
        favoriteButton = binding.overlayContainer.findViewById(R.id.favoriteButton);
        hideOverlayButton = binding.overlayContainer.findViewById(R.id.hideOverlayButton);
        resizeButton = binding.overlayContainer.findViewById(R.id.resizeButton);

        ConstraintLayout controlLayout = binding.overlayContainer.findViewById(R.id.fragment_main);
        overlayView = binding.overlayContainer.findViewById(R.id.player_content);
        previousChannelButton = binding.overlayContainer.findViewById(R.id.previousChannelButton);
        playPauseButton = binding.overlayContainer.findViewById(R.id.playPauseButton);
        nextChannelButton = binding.overlayContainer.findViewById(R.id.nextChannelButton);
        volumeSeekBar = binding.overlayContainer.findViewById(R.id.volumeSeekBar);
        brightnessSeekBar = binding.overlayContainer.findViewById(R.id.brightnessSeekBar);
        volumeSeekBar.setOnSeekBarChangeListener(this);
        // The audio manager comes from the host activity, so bindViews must run while the fragment
        // is attached.
        audioManager = (AudioManager) getHostActivity().getSystemService(Context.AUDIO_SERVICE);
        volumeSeekBar.setMax(100);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Converts the current stream volume to a 0–100 percentage in float and truncates it. For
        // example, 7 of 15 gives 46.67, which is shown as 46.
        int progress = (int) ((float) currentVolume / maxVolume * 100);
        volumeSeekBar.setProgress(progress);

        brightnessSeekBar.setOnSeekBarChangeListener(this);
        // The 0–255 range matches the system SCREEN_BRIGHTNESS scale, so the stored value is shown
        // without conversion.
        brightnessSeekBar.setMax(255);

        // Falls back to 0 if the setting cannot be read.
        int currentBrightness = Settings.System.getInt(getHostActivity().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0);
        brightnessSeekBar.setProgress(currentBrightness);

        // All buttons share this fragment as their listener and are told apart by id in onClick.
        lockButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        hideOverlayButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        resizeButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);

        audioTrackButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        previousChannelButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextChannelButton.setOnClickListener(this);
        overlayView.setOnClickListener(this);

        // Taps on the video surface cycle the overlay mode instead of going through onClick.
        playerView.getVideoSurfaceView().setOnClickListener(v -> {
            switchToNextOverlayMode();
        });
    }

    @Override
    public final void onClick(View v) {
        // Close hides the overlay through showOverlay(false) rather than by setting visibility
        // directly.
        if (v.getId() == R.id.closeButton) {
            showOverlay(false);
        } else if (v.getId() == R.id.favoriteButton2 || v.getId() == R.id.menuButton) {
            showMenu();
        } else if (v.getId() == R.id.subtitleButton) {
            showSubtitles();
        } else if (v.getId() == R.id.audioTrackButton) {
            showAudioTracks();
        } else if (v.getId() == R.id.favoriteAltButton|| v.getId() == R.id.favoriteButton) {
            // Favorite and lock clicks need a current channel; when there is none the click is
            // ignored.
            if(currentChannel!=null){
                // The stored favorite flag is toggled first. The button state and the message are
                // then chosen from the channel's is_favorite value.
                toggleFavoriteStorage(currentChannel, channelIndex);
                setFavoriteState(!currentChannel.is_favorite());
                if(currentChannel.is_favorite()){
                    Toast.makeText(getAppContext(), languageStrings.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getAppContext(), languageStrings.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v.getId() == R.id.resizeButton) {
            // Resizing is ignored when there is no player or playback is paused. FILL switches to
            // FIT, and any other mode, FIT included, switches to FILL.
            if (player != null && player.getPlayWhenReady()) {
                if (playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                } else {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                }
            }
        } else if (v.getId() == R.id.lockButton) {
            if(currentChannel!=null){
                // A channel locked by default for its category cannot be changed here; the user
                // only gets a message.
                if(CategoryFilters.isLockedByDefault(pinCode,currentChannel.getCategory_id(),currentChannel.getCategory_name())) {
                    Toast.makeText(getAppContext(), languageStrings.getChannel_locked_default(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A locked channel first asks for the PIN, passing request code 4. An unlocked
                // channel goes through clearChannelLock, and the lock button state is flipped.
                if(currentChannel.is_locked())
                    requestPin(currentChannel, channelIndex,4);
                else {
                        clearChannelLock(currentChannel, channelIndex);
                        setLockedState(!currentChannel.is_locked());
                        if(currentChannel.is_locked()){
                            Toast.makeText(getAppContext(), languageStrings.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getAppContext(), languageStrings.getChannel_locked(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else if (v.getId() == R.id.hideOverlayButton) {
            // Hiding through this button also calls onOverlayHidden, unlike the tap on
            // player_content below.
            overlayContainer.setVisibility(View.GONE);
            onOverlayHidden();
        }else if (v.getId() == R.id.previousChannelButton) {
            previousChannel();
        }  else if (v.getId() == R.id.nextChannelButton) {
            nextChannel();
        } else if (v.getId() == R.id.playPauseButton) {
            // Toggles playWhenReady and shows the icon for the next action: play while paused,
            // pause while playing.
            if (player != null) {
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    playPauseButton.setImageResource(R.drawable.play);
                } else {
                    player.setPlayWhenReady(true);
                    playPauseButton.setImageResource(R.drawable.pause);
                }
            }
        } else if (v.getId() == R.id.player_content) {
            // Removing hideRunnable first keeps a pending auto-hide from firing after the overlay
            // is already gone. A tap while the overlay is hidden does nothing.
            if (overlayContainer.getVisibility() == View.VISIBLE)
                { handler.removeCallbacks(hideRunnable);
                overlayContainer.setVisibility(View.GONE);}
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags apply, so the setProgress calls in bindViews do not change the volume or
        // brightness.
        if (fromUser) {
            if (seekBar.getId() == R.id.volumeSeekBar) {
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Maps 0–100 back to the stream's index with integer division; for example, max 15
                // and progress 50 give 7. A flags value of 0 shows no volume UI and plays no
                // sound.
                int volume = maxVolume * progress / 100;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            } else if (seekBar.getId() == R.id.brightnessSeekBar) {
                // Changing system brightness needs the WRITE_SETTINGS permission, which the user
                // grants through the system screen.
                if (!Settings.System.canWrite(getAppContext())) {
                    // 没有修改系统设置的权限时只打开一次授权页面
                    if (!writeSettingsRequested) {
                        writeSettingsRequested = true;
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" +getHostActivity().getPackageName()));

                        startActivitySafely(intent);
                    }
                } else {
                    // Manual mode is set first, so automatic brightness does not override the
                    // value written next.
                    android.provider.Settings.System.putInt(getHostActivity().getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

                    android.provider.Settings.System.putInt(getHostActivity().getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS,
                            progress);
                    WindowManager.LayoutParams layoutParams = getHostActivity().getWindow().getAttributes();
                    // The window also receives the value as a 0–1 fraction, so this screen changes
                    // at once. For example, progress 128 gives about 0.50.
                    layoutParams.screenBrightness = progress / 255f;
                    getHostActivity().getWindow().setAttributes(layoutParams);
                }
            }
        }
    }

    /**
     * Touch start and stop need no handling; all the work happens in onProgressChanged.
     */
    @Override public final void onStartTrackingTouch(SeekBar seekBar) {} @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}

    @Override public final void onPlaybackStateChanged(boolean isPlaying) {}

    /**
     * Returning false leaves every key event unconsumed by this fragment.
     */
    @Override public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }
}

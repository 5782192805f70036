package app.player2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import app.actions.MultiCallback;
import app.adapter.CatchUpAdapter;
import app.adapter.CategoryRowAdapter;
import app.adapter.MultiTypeAdapter;
import app.base.BaseFragment;
import app.base.CategoryType;
import app.fragments.LiveSearchFragment;
import app.fragments.ChannelSelectCallback;
import app.fragments.PinDialog;
import app.fragments.TrackListFragment;
import app.player.CatchupFragment;
import app.player.SettingsClickHandler;
import app.security.StringResolver;
import app.util.AppHelper;

import callbacks.TransactionCallback;
import channels.FavoriteCallback;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import core.CategoryFilters;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.base.view.LiveVerticalGridView;
import cydarex.fourkplayer.models.CatchUpEpg;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.WordModels;
import cydarex.fourkplayer.pages.MainActivity;

import data.ContentRepository;
import data.DataLoader;
import data.FavoriteUpdate;

import helpers.PlayerConfig;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Live TV section: the categories (All, Favourites, the provider's, the locked channels), the
 * channels of the chosen one in the live sort order, and the live player (media3 ExoPlayer on the
 * URL built with the live_stream_format setting) with its EPG, channel number entry, previous and
 * next channel, favourites, locks and catch-up. The subclass inflates the layout (createBinding)
 * and binds its views to these fields (bindViews).
 */
public abstract class LiveChannelFragment<B> extends BaseFragment implements View.OnClickListener {
    /** The channels of the category shown last. */
    public static ArrayList cachedChannels = new ArrayList();

    public B binding;
    public MainActivity mainActivity;
    /** The labels of the chosen language (the same object as labels). */
    public WordModels strings, languageStrings;
    /** The parental code of the store. */
    public String pinCode;

    // Views the subclass binds.
    public View topBar, bottomBar, rightPanel, overlayContainer, loadingView, optionsView;
    public LiveVerticalGridView leftPanel, channelList;
    public RecyclerView programList, epgList;
    public PlayerView playerView;
    public EditText searchView;
    public TextView hintView, statusView, infoView, typedNumberView;
    public SeekBar progressSeekBar;
    public TextView titleText, subtitleText, timeText, dateText, channelNameText, epgNowText, epgNextText, numberText, categoryText, clockText;
    public ImageView logoImage;
    public ImageButton lockButton, favoriteButton;

    /** The channel list (channelList) and the category list (leftPanel). */
    public LiveVerticalGridView channelGrid, categoryGrid;
    public List<CategoryModel> categories = new ArrayList<>();
    public LiveCategories categoryProvider;
    public int selectedCategoryIndex, pendingPosition, focusPosition, focusedIndex, focusSection, focusColumn;
    /** Rows that keep the focus per list: 0 categories, 1 channels. */
    public int[] focusPositions = new int[3];
    /** The playing channel's row, under both names its users read. */
    public int selectedChannel, channelIndex;
    /** The category opened with the parental code; its channels play without asking again. */
    public int unlockedCategoryIndex = -1;
    public RealmResults<EPGChannel> channelResults;
    public MultiTypeAdapter channelAdapter;
    public CategoryRowAdapter categoryAdapter;
    public CatchUpAdapter epgAdapter, programAdapter;

    public ExoPlayer player;
    public EPGChannel currentChannel;
    /**
     * Empty until a channel plays.
     */
    public String currentStreamId = "";
    public String channelName;
    /** True while the parental-code dialog is open; clicks and focus moves on channels then only move the focus. */
    public boolean isBusy;
    public boolean fullscreen;
    public List epgListings;
    public String typedNumber = "";

    /**
     * Every task here runs on the main thread; onDestroyView removes them all.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable epgTask;
    public Runnable hideRunnable = () -> showOverlay(false);
    public Runnable numberTask = this::playTypedNumber;
    public Runnable clockTask = new Runnable() {
        @Override
        public void run() {
            updateClock();
            // Re-posts itself each second until onDestroyView clears the handler.
            handler.postDelayed(this, 1000L);
        }
    };

    public Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            // The loading view shows only while buffering and is hidden in every other state.
            loadingView.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            if (state == Player.STATE_READY) statusView.setVisibility(View.GONE);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            LiveChannelFragment.this.onPlaybackStateChanged(isPlaying);
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            isBusy = false;
            loadingView.setVisibility(View.GONE);
            // Without a label, the media3 error code name is shown.
            statusView.setText(labels.getPlay_back_error() != null ? labels.getPlay_back_error() : error.getErrorCodeName());
            statusView.setVisibility(View.VISIBLE);
        }
    };

    public abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    /** Sets the view fields from binding. */
    public abstract void bindViews();

    /** Called when the player starts or stops playing. */
    public void onPlaybackStateChanged(boolean isPlaying) {
    }

    /** A key the subclass handles before the section does; true when it used it. */
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // All three names point to one object; refreshLabels reassigns all three together.
        strings = languageStrings = labels;
        pinCode = preferences.getParentalCode();
        // In any other host, mainActivity stays null and the main screen's bars are left alone.
        if (context instanceof MainActivity) mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        bindViews();
        // These aliases need bindViews to have set channelList and leftPanel first.
        channelGrid = channelList;
        categoryGrid = leftPanel;
        Context context = requireContext();

        // The categories are built before the adapters, which take the list as it is now.
        loadCategories();
        categoryAdapter = new CategoryRowAdapter(context, categories, selectedCategoryIndex, new SettingsClickHandler(3, this));
        categoryGrid.setAdapter(categoryAdapter);
        channelAdapter = new MultiTypeAdapter(context, null, -1, new ChannelSelectCallback(3, this));
        // The header names the category whose channels the list shows, whoever fills it.
        channelAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only whole-list changes reach onChanged; single-row notifications such as
                // notifyItemChanged go to onItemRangeChanged and leave the header as it is.
                hintView.setText(categories.get(selectedCategoryIndex).getName());
            }
        });
        channelGrid.setAdapter(channelAdapter);
        epgAdapter = new CatchUpAdapter(1);
        epgAdapter.context = context;
        epgList.setLayoutManager(new LinearLayoutManager(context));
        epgList.setAdapter(epgAdapter);
        programAdapter = new CatchUpAdapter(1);
        programAdapter.context = context;
        programList.setLayoutManager(new LinearLayoutManager(context));
        programList.setAdapter(programAdapter);

        // Not focusable, so no keyboard opens here; a click opens the live search instead.
        searchView.setFocusable(false);
        searchView.setOnClickListener(v -> openSearch());
        View catchupButton = optionsView.findViewById(R.id.catchupButton);
        catchupButton.setOnClickListener(v -> openCatchup(currentChannel));

        player = new ExoPlayer.Builder(context).build();
        player.addListener(playerListener);
        // No on-screen controls; keys and taps are handled by this section.
        playerView.setUseController(false);
        playerView.setPlayer(player);
        AppHelper.applySubtitleStyle(playerView.getSubtitleView(), preferences);

        overlayContainer.setVisibility(View.GONE);
        optionsView.setVisibility(View.GONE);
        typedNumberView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        // Must follow the adapters, because openCategory fills channelAdapter.
        openCategory(selectedCategoryIndex);
        handler.post(clockTask);
        return playerView.getRootView();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        // Leaving while fullscreen would otherwise keep the main screen's bars hidden.
        if (fullscreen) setScreenBarsVisible(true);
        if (player != null) {
            player.release();
            // Null tells showTracks there is no player.
            player = null;
        }
        super.onDestroyView();
    }

    /**
     * All, Favourites, the provider's categories (MyApp.sharedList after its fixed entries, so that
     * MyApp.categoryOffset entries stand before them), and the locked channels.
     */
    public void loadCategories() {
        // Order: 0 All, 1 Favourites, then the provider's, with the locked channels last; index 0
        // is All, as playTypedNumber expects.
        categories = new ArrayList<>();
        categories.add(new CategoryModel(allCategoryId(), getString(R.string.live_all), CategoryType.LIVE));
        categories.add(new CategoryModel(favoritesCategoryId(), getString(R.string.live_favourites), CategoryType.LIVE));
        List<CategoryModel> provider = new ArrayList<>();
        // sharedList's first two entries are skipped; with two or fewer entries there are no
        // provider categories.
        for (int i = 2; i < MyApp.sharedList.size(); i++) provider.add((CategoryModel) MyApp.sharedList.get(i));
        categories.addAll(provider);
        categories.add(new CategoryModel(lockedCategoryId(), getString(R.string.live_locked), CategoryType.LIVE));
        MyApp.categoryOffset = 2;
        // Only the provider's categories, without All, Favourites and Locked.
        categoryProvider = new LiveCategories(preferences, provider);
    }

    /** The id of All, where a channel of a locked category asks for the code (ChannelSelectCallback's idB). */
    public static String allCategoryId() {
        return StringResolver.decode("ScKit-8024a17a1490ec7a7c088496c167f7b1", "ScKit-684b5372fcd27cca");
    }

    public static String favoritesCategoryId() {
        return "favorites";
    }

    /** The id of the locked channels' entry, as SettingsClickHandler compares it. */
    public static String lockedCategoryId() {
        return StringResolver.resolve("ScKit-0ac438066074356a036a5b6f8af39b94", "ScKit-c9cd895719e1f1f9");
    }

    /** The channels of a category: All and Favourites over every category, the locked ones, or one category's. */
    public RealmResults<EPGChannel> channelsFor(CategoryModel category) {
        String id = category.getId();
        // The live_order setting, 0 when unset.
        int sort = preferences.preferences.getInt("live_order", 0);
        boolean byName = preferences.usesCategoryNames();
        if (id.equals(allCategoryId()) || id.equals(favoritesCategoryId())) {
            CategoryModel all = new CategoryModel(ContentRepository.ALL_ID, category.getName(), CategoryType.LIVE);
            // Both query every channel under ContentRepository.ALL_ID; only Favourites sets the
            // last argument, which narrows the result to favourites.
            return preferences.getChannels(all, "", byName, sort, id.equals(favoritesCategoryId()));
        }
        if (id.equals(lockedCategoryId())) return preferences.filter("", categoryProvider.getLockedChannels());
        return preferences.getChannels(category, "", byName, sort, false);
    }

    /** Whether opening the category asks for the code: the locked channels and the adult categories. */
    public boolean isLockedCategory(CategoryModel category) {
        return category.getId().equals(lockedCategoryId()) || CategoryFilters.lockedIds.contains(category.getId())
                || CategoryFilters.isLocked(preferences, category.getId(), category.getName());
    }

    /** Opens a category, after the parental code where it needs one. */
    public void selectCategory(int position) {
        if (position < 0 || position >= categories.size()) return;
        if (isLockedCategory(categories.get(position))) {
            // Only a correct code opens the category and marks it unlocked; a cancelled dialog
            // changes nothing.
            requestCode(() -> {
                unlockedCategoryIndex = position;
                openCategory(position);
            });
        } else {
            openCategory(position);
        }
    }

    /** Shows the channels of the category at position. */
    public void openCategory(int position) {
        selectedCategoryIndex = position;
        clearChannels();
        // -1 when nothing plays or the playing channel is not in this category.
        channelAdapter.setItems(channelResults.indexOf(currentChannel), channelResults);
        // Each opened category starts at its first row.
        focusPosition = 0;
        channelGrid.setSelectedPosition(focusPosition);
    }

    /** Loads channelResults for the category at selectedCategoryIndex and marks that category. */
    public void clearChannels() {
        CategoryModel category = categories.get(selectedCategoryIndex);
        channelResults = channelsFor(category);
        // A copy in the static field, replaced on every category change.
        cachedChannels = new ArrayList(channelResults);
        if (categoryAdapter != null) {
            categoryAdapter.selectedIndex = selectedCategoryIndex;
            categoryAdapter.notifyDataSetChanged();
        }
        statusView.setText(labels.getNo_result());
        // The "no result" text shows only for an empty category.
        statusView.setVisibility(channelResults.isEmpty() ? View.VISIBLE : View.GONE);
        channelGrid.focusLocked = true;
    }

    /** The stream of a channel: an M3U entry's own URL, else server/live/user/pass/id.format. */
    public String streamUrl(EPGChannel channel) {
        // M3U entries play their own URL when they have one; otherwise, e.g., stream id 42 with
        // format m3u8 ends in live/user/pass/42.m3u8.
        if (preferences.usesCategoryNames() && channel.getUrl() != null) return channel.getUrl();
        return preferences.getServerUrl() + "live/" + preferences.getUsername() + "/" + preferences.getPassword() + "/"
                + channel.getStream_id() + "." + PlayerConfig.streamFormat;
    }

    /** Plays a channel and shows its info and EPG. */
    public void playChannel(EPGChannel channel) {
        currentChannel = channel;
        currentStreamId = channel.getStream_id();
        channelName = channel.getName();
        // -1 when the channel is not in the list shown; selectedChannel then keeps its row.
        int row = channelResults == null ? -1 : channelResults.indexOf(channel);
        if (row >= 0) selectedChannel = row;
        channelIndex = selectedChannel;
        addRecentChannel(channel);
        playUrl(streamUrl(channel));
        if (channelAdapter != null && row >= 0) {
            int previous = channelAdapter.focusedPosition;
            channelAdapter.focusedPosition = row;
            // Only the old and the new marked rows are redrawn.
            if (previous >= 0) channelAdapter.notifyItemChanged(previous);
            channelAdapter.notifyItemChanged(row);
        }
        updateChannelInfo();
        updateFavoriteIcon(channel.is_favorite());
        setLockedState(channel.is_locked());
        // Drops a pending EPG request for the previous channel.
        handler.removeCallbacks(epgTask);
        loadEpg(channel.getStream_id());
    }

    /** Plays the channel at selectedChannel of the list. */
    public void playSelected() {
        if (channelResults != null && selectedChannel >= 0 && selectedChannel < channelResults.size()) {
            playChannel(channelResults.get(selectedChannel));
        }
    }

    /** Opens a stream (a live channel or a catch-up programme) in the player. */
    public void playUrl(String url) {
        statusView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // The new item replaces whatever played before; playback starts as soon as it is ready.
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
        playPauseChanged(true);
    }

    /** Keeps the channel first in the store's "recent_channels" (the channels watched last). */
    public void addRecentChannel(EPGChannel channel) {
        // The channel's id comes first, then the earlier ids without it, so each id is stored
        // once; no length limit is applied.
        JsonArray recent = new JsonArray();
        recent.add(channel.getStream_id());
        // The stored value must parse as a JSON array; "[]" when unset.
        for (JsonElement id : JsonParser.parseString(preferences.preferences.getString("recent_channels", "[]")).getAsJsonArray()) {
            if (!id.getAsString().equals(channel.getStream_id())) recent.add(id);
        }
        preferences.preferences.edit().putString("recent_channels", recent.toString()).apply();
    }

    /** Hook for the play/pause icon; the subclass's button sets it itself. */
    public void playPauseChanged(boolean playing) {
    }

    /** Fullscreen shows only the player (and the overlay on demand); off it shows the lists beside it. */
    public void showFullscreen(boolean on) {
        fullscreen = on;
        int lists = on ? View.GONE : View.VISIBLE;
        topBar.setVisibility(lists);
        bottomBar.setVisibility(lists);
        leftPanel.setVisibility(lists);
        channelList.setVisibility(lists);
        // Their columns too, so that no panel colour stays over the video.
        ((View) leftPanel.getParent()).setVisibility(lists);
        ((View) channelList.getParent()).setVisibility(lists);
        rightPanel.setVisibility(lists);
        searchView.setVisibility(lists);
        // The options panel closes on either switch.
        optionsView.setVisibility(View.GONE);
        setScreenBarsVisible(!on);
        if (on) {
            showOverlay(true);
        } else {
            showOverlay(false);
            // Back on the lists, the remote lands on the channels.
            channelGrid.requestFocus();
        }
    }

    /** The main screen's top bar and menu: hidden while the player is fullscreen. */
    public void setScreenBarsVisible(boolean visible) {
        if (mainActivity == null || mainActivity.firstRelativeLayout == null || mainActivity.leftSideMenuLayout == null) return;
        mainActivity.firstRelativeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mainActivity.leftSideMenuLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the info bar for 5 seconds, or hides it. */
    public void showOverlay(boolean show) {
        // Any earlier hide is cancelled, so each call restarts the 5 seconds.
        handler.removeCallbacks(hideRunnable);
        if (show) {
            updateChannelInfo();
            overlayContainer.setVisibility(View.VISIBLE);
            handler.postDelayed(hideRunnable, 5000L);
        } else {
            // The remote goes back from the bar's buttons to the video, where Up and Down change the channel.
            boolean hadFocus = overlayContainer.hasFocus();
            overlayContainer.setVisibility(View.GONE);
            if (hadFocus) playerView.requestFocus();
            onOverlayHidden();
        }
    }

    /** A tap on the video: to fullscreen, then the info bar on and off. */
    public void switchToNextOverlayMode() {
        if (!fullscreen) {
            showFullscreen(true);
        } else {
            showOverlay(overlayContainer.getVisibility() != View.VISIBLE);
        }
    }

    public void onOverlayHidden() {
        handler.removeCallbacks(hideRunnable);
    }

    /** The options panel: the channel's EPG and its catch-up. */
    public void showMenu() {
        if (optionsView.getVisibility() == View.VISIBLE) {
            optionsView.setVisibility(View.GONE);
            return;
        }
        // The info bar does not hide itself while the options are open.
        handler.removeCallbacks(hideRunnable);
        optionsView.setVisibility(View.VISIBLE);
        // Catch-up is offered only when tv_archive is "1", ignoring case.
        optionsView.findViewById(R.id.catchupButton).setVisibility(currentChannel != null
                && "1".equalsIgnoreCase(currentChannel.getTv_archive()) ? View.VISIBLE : View.GONE);
        if (currentChannel != null) loadEpg(currentChannel.getStream_id());
    }

    /** Back from fullscreen to the lists. */
    public void goBack() {
        showFullscreen(false);
    }

    public void showAudioTracks() {
        showTracks(C.TRACK_TYPE_AUDIO, false);
    }

    public void showSubtitles() {
        showTracks(C.TRACK_TYPE_TEXT, true);
    }

    /** Lists the stream's tracks of a type; the one picked is played. */
    public void showTracks(int type, boolean subtitles) {
        if (player == null) return;
        ArrayList<String> names = new ArrayList<>();
        List<Tracks.Group> groups = new ArrayList<>();
        // The first group when none is selected.
        int selected = 0;
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() != type) continue;
            Format format = group.getTrackFormat(0);
            if (group.isSelected()) selected = groups.size();
            groups.add(group);
            // The label, else the language, else the group's position counting from 1 (a third
            // unnamed group reads "3").
            names.add(format.label != null ? format.label : format.language != null ? format.language : String.valueOf(groups.size()));
        }
        if (groups.isEmpty()) {
            showToast(labels.getNo_result());
            return;
        }
        TrackListFragment.newInstance(getAppContext(), names, selected, subtitles, index -> {
            Tracks.Group group = groups.get(index);
            // Plays track 0 of the group; setOverrideForType drops earlier overrides of the same
            // type.
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                    .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), 0)).build());
        }).show(getChildFragmentManager(), "fragment_tracks");
    }

    /** Stores the other favourite mark of a channel; the redraw follows once it is stored. */
    public void toggleFavorite(EPGChannel channel, int index) {
        // Read before the post, so the stored value is the opposite of the mark shown at the call.
        boolean favorite = !channel.is_favorite();
        String name = channel.getName();
        // Posted, so that the caller still reads the old mark for its message.
        handler.post(() -> preferences.realm.executeTransactionAsync(new FavoriteUpdate(1, name, favorite),
                new TransactionCallback(19, new FavoriteCallback(this, index, 0))));
    }

    public void toggleFavoriteStorage(EPGChannel channel, int index) {
        toggleFavorite(channel, index);
    }

    /** Stores the other lock mark of a channel. */
    public void clearChannelLock(EPGChannel channel, int index) {
        boolean locked = !channel.is_locked();
        String name = channel.getName();
        // Posted like the favourite change.
        handler.post(() -> preferences.realm.executeTransactionAsync(new FavoriteUpdate(2, name, locked),
                new TransactionCallback(19, new FavoriteCallback(this, index, 1))));
    }

    /** A mark was stored: redraws the list and the buttons. */
    public void onChannelMarked(int position, int kind) {
        if (channelAdapter == null || channelResults == null) return;
        channelAdapter.setItems(channelAdapter.focusedPosition, channelResults);
        if (currentChannel != null) {
            updateFavoriteIcon(currentChannel.is_favorite());
            setLockedState(currentChannel.is_locked());
        }
    }

    public void setFavoriteState(boolean favorite) {
        favoriteButton.setSelected(favorite);
        // An unmarked button shows at 40 % opacity; the lock button does the same.
        favoriteButton.setAlpha(favorite ? 1f : 0.4f);
    }

    public void updateFavoriteIcon(boolean favorite) {
        setFavoriteState(favorite);
    }

    public void setLockedState(boolean locked) {
        lockButton.setSelected(locked);
        lockButton.setAlpha(locked ? 1f : 0.4f);
    }

    /** Asks for the parental code, then runs next. */
    public void requestCode(Runnable next) {
        PinDialog dialog = PinDialog.newInstance(pinCode);
        // Set before the dialog shows; cleared by a correct code or by dismissal.
        isBusy = true;
        dialog.listener = () -> {
            // Cleared before next runs, so next may open another dialog.
            isBusy = false;
            next.run();
        };
        dialog.dismissListener = () -> isBusy = false;
        dialog.show(getChildFragmentManager(), "fragment_lock");
    }

    /**
     * Asks for the parental code for a channel: mode 0 then plays it, mode 4 lifts its lock.
     */
    public void requestUnlock(EPGChannel channel, int index, int mode) {
        requestCode(() -> {
            switch (mode) {
                case 4:
                    clearChannelLock(channel, index);
                    // The store changes asynchronously; the button shows the lock lifted at once.
                    setLockedState(false);
                    showToast(languageStrings.getChannel_unlocked());
                    break;
                default:
                    // Any mode other than 4 plays the channel.
                    selectedChannel = index;
                    playChannel(channel);
                    break;
            }
        });
    }

    public void requestPin(EPGChannel channel, int index, int mode) {
        requestUnlock(channel, index, mode);
    }

    /** Whether a channel asks for the code before it plays here. */
    public boolean needsCode(EPGChannel channel) {
        // Inside the unlocked category, no channel asks again.
        if (selectedCategoryIndex == unlockedCategoryIndex) return false;
        return channel.is_locked() || CategoryFilters.isLocked(preferences, channel.getCategory_id(), channel.getCategory_name());
    }

    /** Plays a channel picked elsewhere (search results), after the code where it needs one. */
    public void playStartChannel(EPGChannel channel) {
        // -1 when the channel is not in the list shown; that index goes to requestUnlock as it is.
        int row = channelResults.indexOf(channel);
        if (needsCode(channel)) {
            requestUnlock(channel, row, 0);
        } else {
            // Row 0 when the channel is not in the list.
            selectedChannel = Math.max(row, 0);
            playChannel(channel);
        }
        if (row >= 0) channelGrid.setSelectedPosition(row);
    }

    /** Plays the channel at a row of the list, after the code where it needs one. */
    public void playRow(int row) {
        if (channelResults == null || channelResults.isEmpty()) return;
        int size = channelResults.size();
        // Wraps around both ends: with 10 channels, row -1 gives 9 and row 10 gives 0.
        int index = (row % size + size) % size;
        EPGChannel channel = channelResults.get(index);
        if (needsCode(channel)) {
            requestUnlock(channel, index, 0);
        } else {
            selectedChannel = index;
            playChannel(channel);
        }
        scrollToChannel(index);
        if (fullscreen) showOverlay(true);
    }

    public void previousChannel() {
        // channelIndex is the row played last, so this steps from it, not from the focused row.
        playRow(channelIndex - 1);
    }

    public void nextChannel() {
        playRow(channelIndex + 1);
    }

    /** Loads the channel's short EPG after a moment, so that quick focus moves ask only once; M3U has none. */
    public void loadEpg(String streamId) {
        // M3U logins have no short EPG, so the lists are cleared.
        if (preferences.usesCategoryNames()) {
            updateEpg(null);
            return;
        }
        handler.removeCallbacks(epgTask);
        epgTask = () -> ApiClient.create(preferences.getServerUrl())
                .getShortEpg(preferences.getUsername(), preferences.getPassword(), streamId)
                .enqueue(new MultiCallback(25, this));
        // Waits 300 ms; each call replaces the pending request, so only the last channel focused
        // is asked for.
        handler.postDelayed(epgTask, 300L);
    }

    /** The short EPG arrived: its programmes, or the "no EPG" toast for none. */
    public void showEpg(List list) {
        if (list == null || list.isEmpty()) {
            updateEpg(null);
            showToast(labels.getNo_epg_avaliable());
            return;
        }
        updateEpg(list);
    }

    /** Shows the programmes (null: none) in the lists and now and next in the info bar. */
    public void updateEpg(List list) {
        epgListings = list;
        epgAdapter.epgs = list;
        epgAdapter.notifyDataSetChanged();
        programAdapter.epgs = list;
        programAdapter.notifyDataSetChanged();
        // The first entry is the programme on now, the second the next one.
        epgNowText.setText(list != null && list.size() > 0 ? programme((CatchUpEpg) list.get(0)) : "");
        epgNextText.setText(list != null && list.size() > 1 ? programme((CatchUpEpg) list.get(1)) : "");
        if (list != null && list.size() > 0) {
            CatchUpEpg now = (CatchUpEpg) list.get(0);
            long length = now.getStop_timestamp() - now.getStart_timestamp();
            long done = System.currentTimeMillis() / 1000L - now.getStart_timestamp();
            // Percent of the current programme gone by, kept within 0..100: 900 s into a 3600 s
            // programme gives 25, and a zero-length entry gives 0.
            progressSeekBar.setProgress(length > 0 ? (int) Math.max(0, Math.min(100, done * 100 / length)) : 0);
        } else {
            progressSeekBar.setProgress(0);
        }
    }

    /** "start title" of a programme, its title decoded. */
    public String programme(CatchUpEpg epg) {
        return new SimpleDateFormat(PlayerConfig.timePattern).format(new Date(epg.getStart_timestamp() * 1000L)) + "  "
                + AppHelper.decodeBase64(epg.getTitle());
    }

    /** Shows the focused (or playing) channel's name, number, category and logo. */
    public void updateChannelInfo() {
        EPGChannel channel = currentChannel;
        // infoView shows channelName even before any channel is set.
        infoView.setText(channelName == null ? "" : channelName);
        if (channel == null) return;
        titleText.setText(channel.getName());
        channelNameText.setText(channel.getName());
        numberText.setText(String.valueOf(channel.getNum()));
        // Guards against an index past the end of categories.
        categoryText.setText(selectedCategoryIndex < categories.size() ? categories.get(selectedCategoryIndex).getName() : "");
        subtitleText.setText(channel.getCategory_name());
        if (channel.getStream_icon() != null && !channel.getStream_icon().isEmpty()) {
            // The app logo shows while loading and when the icon fails.
            Glide.with(this).load(channel.getStream_icon()).placeholder(R.drawable.logo).error(R.drawable.logo).into(logoImage);
        } else {
            logoImage.setImageResource(R.drawable.logo);
        }
    }

    public void updateClock() {
        Date now = new Date();
        String time = new SimpleDateFormat(PlayerConfig.timePattern).format(now);
        clockText.setText(time);
        timeText.setText(time);
        dateText.setText(java.text.DateFormat.getDateInstance().format(now));
    }

    public void scrollToChannel(int index) {
        // Negative rows scroll to the top.
        channelGrid.scrollToPosition(Math.max(0, index));
    }

    /** The live search over every channel; a picked one plays here. */
    public void openSearch() {
        LiveSearchFragment.newInstance(this, 2).show(getChildFragmentManager(), "fragment_live_search");
    }

    /** A channel picked in the live search. */
    public void onChannelSelected(EPGChannel channel) {
        int row = channelResults == null ? -1 : channelResults.indexOf(channel);
        // No code is asked for here; a channel outside the list keeps selectedChannel as it was.
        selectedChannel = row >= 0 ? row : selectedChannel;
        playChannel(channel);
    }

    /** The catch-up of a channel with an archive. */
    public void openCatchup(EPGChannel channel) {
        if (channel == null || !"1".equalsIgnoreCase(channel.getTv_archive())) return;
        optionsView.setVisibility(View.GONE);
        CatchupFragment fragment = CatchupFragment.newInstance(channel);
        // Set so that the picked programme plays in this player.
        fragment.host = this;
        fragment.show(getChildFragmentManager(), "fragment_catchup");
    }

    /** Plays the channel whose number was typed. */
    public void playTypedNumber() {
        typedNumberView.setVisibility(View.GONE);
        String number = typedNumber;
        // Cleared first, so keys typed from now on start a new number.
        typedNumber = "";
        if (number.isEmpty()) return;
        // At most five digits reach here, so the value, up to 99999, fits in an int.
        int wanted = Integer.parseInt(number);
        // Numbers are searched over every channel, in sort order 0.
        RealmResults<EPGChannel> all = preferences.getChannels(new CategoryModel(ContentRepository.ALL_ID, "", CategoryType.LIVE), "",
                preferences.usesCategoryNames(), 0, false);
        for (EPGChannel channel : all) {
            if (channel.getNum() == wanted) {
                int row = channelResults.indexOf(channel);
                if (row < 0) {
                    // The channel is in another category: All lists it.
                    openCategory(0);
                    row = channelResults.indexOf(channel);
                }
                playRow(row);
                return;
            }
        }
        // No channel has that number.
        showToast(labels.getNo_result());
    }

    /**
     * Remote keys: digits type a channel number, channel up/down (and up/down in fullscreen)
     * change the channel, OK shows the info bar, Back leaves fullscreen, Menu the options.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // The subclass sees each key first.
        if (onKeyEvent(event)) return true;
        // Only key-down events act; key-up events pass on.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        int code = event.getKeyCode();
        // A sixth digit is not taken, and the first five stay pending.
        if (code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9 && typedNumber.length() < 5) {
            typedNumber += (code - KeyEvent.KEYCODE_0);
            typedNumberView.setText(typedNumber);
            typedNumberView.setVisibility(View.VISIBLE);
            handler.removeCallbacks(numberTask);
            // Each digit restarts the 2 s wait, so the number plays 2 s after the last digit.
            handler.postDelayed(numberTask, 2000L);
            return true;
        }
        switch (code) {
            case KeyEvent.KEYCODE_CHANNEL_UP:
                nextChannel();
                return true;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                previousChannel();
                return true;
            case KeyEvent.KEYCODE_MENU:
                showMenu();
                return true;
            default:
                break;
        }
        // Outside fullscreen, the arrows, OK and Back belong to the lists.
        if (!fullscreen) return false;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // With the options panel open, the arrows move inside it.
                if (optionsView.getVisibility() == View.VISIBLE) return false;
                nextChannel();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (optionsView.getVisibility() == View.VISIBLE) return false;
                previousChannel();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (overlayContainer.getVisibility() == View.VISIBLE && optionsView.getVisibility() != View.VISIBLE) {
                    // The bar's buttons take the remote (a first key steps onto them), and the bar stays 5 s more.
                    showOverlay(true);
                    View buttons = overlayContainer.findViewById(R.id.buttonBar);
                    // Consumed only when the key moves focus onto the buttons; once they hold
                    // focus, the key goes on to them.
                    return !buttons.hasFocus() && buttons.requestFocus();
                }
                // With no bar shown, Left and Right pass on, and OK shows the bar.
                if (code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_RIGHT || overlayContainer.getVisibility() == View.VISIBLE) return false;
                showOverlay(true);
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (optionsView.getVisibility() == View.VISIBLE) {
                    optionsView.setVisibility(View.GONE);
                } else {
                    showFullscreen(false);
                }
                // Back is always consumed in fullscreen: it closes the options first, then leaves
                // fullscreen.
                return true;
            default:
                return false;
        }
    }

    /** The language changed: the labels again. */
    @Override
    public void refreshLabels() {
        labels = strings = languageStrings = DataLoader.loadWords(requireContext());
    }

    @Override
    public boolean requestInitialFocus() {
        return channelGrid != null && channelGrid.requestFocus();
    }

    /** A short message, when the label has a text and the section is shown. */
    public void showToast(String text) {
        // Nothing shows for a null label or a detached fragment.
        if (text != null && isAdded()) Toast.makeText(getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public Activity getHostActivity() {
        return requireActivity();
    }

    public Context getAppContext() {
        return requireContext();
    }

    public void startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The system's message about the missing activity is shown instead.
            showToast(e.getMessage());
        }
    }
}

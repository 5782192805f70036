package cydarex.fourkplayer.pages;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import app.actions.MultiCallback;
import app.controllers.ParentController;
import app.fragments.AccountInfoFragment;
import app.picker.PickerAdapter;

import cydarex.fourkplayer.base.view.LiveVerticalGridView;
import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.DataRequestBody;
import cydarex.fourkplayer.models.WordModels;

import core.AppContextHolder;
import app.base.BaseFragment;
import common.PageCallback;

import app.options.PickerItem;

import app.player2.LiveChannelFragment;
import app.player2.PlayerOverlayFragment;
import app.player.SettingsClickHandler;
import app.player.SettingsFragment;
import app.playback.VodFragment;
import app.series.ui.SeriesBrowseFragment;
import app.ui.home.HomeFragment;
import cydarex.fourkplayer.R;
import data.DataLoader;
import dialogs.ConfirmDialog;
import search.SearchResultsFragment;
import tasks.DelayedTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import nf.pro;

import app.security.StringResolver;

import data.ContentRepository;

import core.CategoryFilters;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.dispatch.MultiListener;
import org.json.JSONObject;

/**
 * Main screen: the section menu, the top bar (home, clock, mute, search, settings) and the
 * section's fragment; the fields are public so that the sections and dispatchers can reach them.
 */
public class MainActivity extends AppContextHolder implements PageCallback {
    public static int currentMode = 0;
    public ConstraintLayout appView;
    /**
     * Resolved once per instance when the field is initialised, before onCreate runs.
     */
    public String appWord = StringResolver.resolve("ScKit-c956f65e242e8a517bd6f5537731a6f0",
            "ScKit-bc916a2e0a716604");
    public WordModels wordModels;
    public LinearLayout bottomMenuLayout;
    public ImageView btnBackImage;
    public ContentRepository listAdapter;
    /**
     * Starts unmuted, with the filtered view on and no load or exit in progress.
     */
    public boolean currentMute = false;
    public RelativeLayout firstRelativeLayout;
    public RelativeLayout secondRelativeLayout;
    public boolean isLoading = false;
    public boolean isExiting = false;
    public LinearLayout leftSideMenuLayout;
    public PickerAdapter firstSettingsAdapter;
    public PickerAdapter secondSettingsAdapter;
    public ImageView rightSearchImage;
    public ImageView settingsImage;
    public boolean showFiltered = true;
    public RecyclerView topMenuGridView;
    public LiveVerticalGridView videoContentGridView;
    public ImageView leftArrowImage;
    public ImageView rightArrowImage;
    /** The clock in the top bar, its mute icon, and the handler that ticks the clock. */
    public TextView clockText;
    public ImageView muteImage;
    public ImageView accountImage;
    public Handler handler;
    public DelayedTask clockTask;

    // Native initialisation for this class
    static {
        pro.classesInit0(11);
    }

    /**
     * Static and given the activity explicitly; the Boolean parameter can be null, unlike a
     * boolean.
     */
    public static void handleSelection(MainActivity mainActivity, PickerItem popupDialog, Boolean result) {
        // A click (TRUE) opens the picked section; a focus (FALSE) only moves the menu's mark.
        if (popupDialog == null) {
            return;
        }
        if (Boolean.TRUE.equals(result)) {
            mainActivity.openSection(popupDialog.value);
        }
    }

    /** Lists the sections again, after a show/hide setting changed; a hidden current section gives way to home. */
    public final void refreshMenu() {
        ArrayList items = getMenuItems();
        if (firstSettingsAdapter != null) {
            firstSettingsAdapter.items = items;
            firstSettingsAdapter.notifyDataSetChanged();
        }
        boolean shown = currentMode == 0 || currentMode == 4;
        for (Object item : items) {
            shown |= ((PickerItem) item).value == currentMode;
        }
        if (!shown) {
            openSection(0);
        }
    }

    /** The section in the container, or null. */
    public final BaseFragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /** The menu's sections, named from the words model; those the show/hide settings turn off are left out. */
    public final ArrayList getMenuItems() {
        SharedPreferences preferences = listAdapter.preferences;
        ArrayList items = new ArrayList();
        if (!preferences.getBoolean(StringResolver.resolve("ScKit-0c5ee160cddc0b83e38486adb8f67f08", "ScKit-ae62d2ca4300d555"), false)) {
            items.add(new PickerItem(wordModels.getChannels(), 0, 1));
        }
        if (!preferences.getBoolean(StringResolver.resolve("ScKit-fa6a23ad0836f800ff5e9719f68bab09", "ScKit-02194efc1b55b59c"), false)) {
            items.add(new PickerItem(wordModels.getMovies(), 0, 2));
        }
        if (!preferences.getBoolean(StringResolver.resolve("ScKit-f18fe652ed978fbc1d82cba54df3d574", "ScKit-c9de39df201c16c6"), false)) {
            items.add(new PickerItem(wordModels.getSeries(), 0, 3));
        }
        items.add(new PickerItem(wordModels.getSettings(), 0, 5));
        return items;
    }

    /** A section had nothing to show: the focus goes back to the menu. */
    public final void onNoContent(String text, LiveChannelFragment liveChannelFragment) {
        focusMenu();
    }

    /** Puts the fragment in the container; false when a section of that class is there already. */
    public final boolean showFragment(BaseFragment baseFragment) {
        BaseFragment current = getCurrentFragment();
        if (current != null && current.getClass() == baseFragment.getClass()) {
            return false;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.main_container, baseFragment, baseFragment.fragmentTag).commitNow();
        return true;
    }

    /** The fragment of a section: 0 home, 1 live TV, 2 movies, 3 series, 4 search, 5 settings. */
    public final BaseFragment createSection(int mode) {
        BaseFragment fragment;
        switch (mode) {
            case 1: {
                PlayerOverlayFragment live = new PlayerOverlayFragment();
                live.mainActivity = this;
                fragment = live;
                break;
            }
            case 2: {
                VodFragment movies = new VodFragment();
                movies.activity = this;
                fragment = movies;
                break;
            }
            case 3: {
                SeriesBrowseFragment series = new SeriesBrowseFragment();
                series.mainActivity = this;
                fragment = series;
                break;
            }
            case 4: {
                SearchResultsFragment search = new SearchResultsFragment();
                search.activity = this;
                fragment = search;
                break;
            }
            case 5: {
                SettingsFragment settings = new SettingsFragment();
                settings.mainActivity = this;
                fragment = settings;
                break;
            }
            default: {
                HomeFragment home = new HomeFragment();
                home.activity = this;
                fragment = home;
                break;
            }
        }
        Bundle arguments = new Bundle();
        arguments.putString("tag", "section_" + mode);
        fragment.setArguments(arguments);
        fragment.fragmentTag = "section_" + mode;
        return fragment;
    }

    /** Shows a section and marks it in the menu. */
    public final void openSection(int mode) {
        currentMode = mode;
        if (firstSettingsAdapter != null) {
            firstSettingsAdapter.selected = mode;
            // Item changes keep the menu's rows (and a focus on one of them); a data-set change would drop it.
            firstSettingsAdapter.notifyItemRangeChanged(0, firstSettingsAdapter.getItemCount());
        }
        showFragment(createSection(mode));
    }

    /** The labels of the chosen language, on the menu and the current section. */
    public final void applyWords() {
        strings = wordModels;
        refreshMenu();
        updateClock();
    }

    /** Shows the time in the chosen format (12 or 24 hours) and ticks again at the next minute. */
    public final void updateClock() {
        if (bottomMenuLayout != null) {
            boolean shown = listAdapter.preferences.getBoolean(StringResolver.resolve("ScKit-66d49b146345c25c0118cbb2f817ce15", "ScKit-ae08adab5d2ea6d5"), true);
            bottomMenuLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        if (clockText != null) {
            clockText.setText(new SimpleDateFormat(DataLoader.getDatePattern(this), Locale.getDefault()).format(new Date()));
        }
        if (handler != null) {
            handler.removeCallbacks(clockTask);
            handler.postDelayed(clockTask, 60000L - System.currentTimeMillis() % 60000L);
        }
    }

    /** Mutes or unmutes the media volume; the icon shows which. */
    public final void toggleMute() {
        currentMute = !currentMute;
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, currentMute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        }
        if (muteImage != null) {
            muteImage.setImageResource(currentMute ? R.drawable.ic_mute : R.drawable.ic_volume);
        }
    }

    /** Moves the focus to the current section's entry in the menu. */
    public final void focusMenu() {
        isLoading = true;
        if (videoContentGridView == null) {
            return;
        }
        int position = 0;
        ArrayList items = firstSettingsAdapter == null ? new ArrayList() : new ArrayList(firstSettingsAdapter.items);
        for (int i = 0; i < items.size(); i++) {
            if (((PickerItem) items.get(i)).value == currentMode) {
                position = i;
            }
        }
        videoContentGridView.requestFocus();
        videoContentGridView.setSelectedPosition(position);
    }

    /** The chosen playlist loaded again (true): the current section shows it; false: the message. */
    @Override
    public final void onPlaylistLoaded(boolean value) {
        if (value) {
            BaseFragment current = getCurrentFragment();
            if (current != null) {
                getSupportFragmentManager().beginTransaction().remove(current).commitNow();
            }
            openSection(currentMode);
        } else {
            Toast.makeText(this, wordModels.getPlaylist_is_not_working(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onNoReply() {
    }

    @Override
    public final void deleteSelected() {
    }

    @Override
    public final void showLoading() {
        busy = true;
    }

    @Override
    public final void onPaymentResponse(DataRequestBody dataRequestBody) {
    }

    @Override
    public final void hideLoading() {
        busy = false;
    }

    /**
     * Key handling is final, so subclasses cannot override key dispatch, back handling
     * or creation.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_MUTE) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                toggleMute();
            }
            return true;
        }
        // The section sees the key first while it has the focus (and no detail is open over it);
        // true at its edge hands the focus on to the top bar or the menu, where that shows.
        if (secondRelativeLayout != null && secondRelativeLayout.hasFocus() && keyCode != KeyEvent.KEYCODE_BACK
                && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            BaseFragment current = getCurrentFragment();
            // A section that moved the focus itself (a step inside) keeps it; one that did not is at its edge.
            View focused = secondRelativeLayout.findFocus();
            if (current != null && current.handleKeyEvent(keyEvent)) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && secondRelativeLayout.findFocus() == focused && rightSearchImage.isShown()) {
                    rightSearchImage.requestFocus();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && secondRelativeLayout.findFocus() == focused && videoContentGridView.isShown()) {
                    focusMenu();
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN && isLoading && videoContentGridView.isShown()) {
                focusMenu();
                return true;
            }
        }
        // Leaving the menu to the right: the section's own focus tells again where its edge is.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && videoContentGridView != null && videoContentGridView.hasFocus()) {
            isLoading = false;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /** Back closes an opened detail first, then goes to the menu, then asks before the app exits. */
    @Override
    public final void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Live TV in fullscreen takes Back itself: it leaves fullscreen.
        BaseFragment section = getCurrentFragment();
        if (section instanceof LiveChannelFragment && ((LiveChannelFragment) section).fullscreen
                && section.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            return;
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
            BaseFragment current = getCurrentFragment();
            if (current instanceof HomeFragment && ((HomeFragment) current).binding != null) {
                ((HomeFragment) current).binding.contentLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                current.requestInitialFocus();
            }
            return;
        }
        // Where nothing can take the focus (touch mode), Back asks at once.
        if (videoContentGridView != null && !videoContentGridView.hasFocus()) {
            focusMenu();
            if (videoContentGridView.hasFocus()) {
                return;
            }
        }
        if (fragmentManager.findFragmentByTag(appWord) == null) {
            ConfirmDialog confirmDialog = ConfirmDialog.create(wordModels.getExit(), wordModels.getExit_description(), wordModels.getStr_yes(), wordModels.getNo());
            confirmDialog.listener = new ExitConfirmListener(this);
            confirmDialog.show(fragmentManager, appWord);
        }
    }

    /**
     * Logs in to the subtitle service with its account (settings "media_user" and "media_password",
     * as "media_key" is its key); MultiListener keeps the reply, which the players' subtitle downloads use.
     */
    public final void loginSubtitles() {
        SharedPreferences preferences = (SharedPreferences) session.preferences;
        try {
            String account = new JSONObject().put("username", preferences.getString("media_user", "demo"))
                    .put("password", preferences.getString("media_password", "demo")).toString();
            ApiClient.create(CategoryFilters.subtitleHost).subtitleLogin(CategoryFilters.subtitleKey,
                    RequestBody.create(MediaType.parse("application/json"), account)).enqueue(new MultiCallback(14, new MultiListener(14, this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        listAdapter = session;
        wordModels = DataLoader.loadWords(this);
        strings = wordModels;
        loginSubtitles();
        setContentView(R.layout.activity_main);
        appView = (ConstraintLayout) findViewById(R.id.app_view);
        firstRelativeLayout = (RelativeLayout) findViewById(R.id.first_relative_layout);
        secondRelativeLayout = (RelativeLayout) findViewById(R.id.second_relative_layout);
        leftSideMenuLayout = (LinearLayout) findViewById(R.id.left_side_menu);
        bottomMenuLayout = (LinearLayout) findViewById(R.id.bottom_menu);
        btnBackImage = (ImageView) findViewById(R.id.btn_back);
        rightSearchImage = (ImageView) findViewById(R.id.right_search_image);
        settingsImage = (ImageView) findViewById(R.id.settings_image);
        muteImage = (ImageView) findViewById(R.id.iv_mute);
        accountImage = (ImageView) findViewById(R.id.iv_account);
        clockText = (TextView) findViewById(R.id.tv_clock);
        videoContentGridView = (LiveVerticalGridView) findViewById(R.id.menu_list);
        btnBackImage.setOnClickListener(this);
        rightSearchImage.setOnClickListener(this);
        settingsImage.setOnClickListener(this);
        muteImage.setOnClickListener(this);
        accountImage.setOnClickListener(this);
        firstSettingsAdapter = new PickerAdapter(this, getMenuItems(), 1, new SettingsClickHandler(2, this));
        videoContentGridView.setAdapter(firstSettingsAdapter);
        handler = new Handler(Looper.getMainLooper());
        clockTask = new DelayedTask(1, this);
        updateClock();
        openSection(0);
    }

    /** The top bar's icons: home, search, settings, mute and the account dialog. */
    @Override
    public final void onClick(View view) {
        if (view == btnBackImage) {
            openSection(0);
        } else if (view == rightSearchImage) {
            openSection(4);
        } else if (view == settingsImage) {
            openSection(5);
        } else if (view == muteImage) {
            toggleMute();
        } else if (view == accountImage) {
            AccountInfoFragment dialog = new AccountInfoFragment();
            dialog.mainActivity = this;
            dialog.parentController = new ParentController(accountImage);
            dialog.show(getSupportFragmentManager(), "account");
        }
    }

    @Override
    protected final void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(clockTask);
        }
        super.onDestroy();
    }

    @Override
    public final void onAppInfoUpdated(AppInfoModel appInfoModel) {
        if (appInfoModel != null) {
            currentInfo = appInfoModel;
            session.storeAppInfo(appInfoModel);
        }
    }
}

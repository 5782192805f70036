/*
 * Builds a settings screen as a two-column grid of labelled entries, with a header line that shows
 * the device MAC address and a stored device key. onCreate must run first: it reads the arguments,
 * opens the ContentRepository and loads the app info. onCreateView inflates the layout, calls
 * refreshLabels to build the item list, hands that list to a new MultiTypeAdapter, and then parses
 * the expiry date. Later calls to refreshLabels reload the words, rebuild the list and push it
 * into the existing adapter. handleKeyEvent uses focusPosition to consume D-pad up and down at the
 * grid edges, and the two dialog methods show a child dialog under a tag unless one is already
 * attached.
 */
package app.player;


import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.fragments.DnsFragment;
import dialogs.OptionDialog;
import dialogs.PickerDialog;
import app.util.AppHelper;

import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.WordModels;
import cydarex.fourkplayer.pages.MainActivity;

import com.google.android.gms.internal.play_billing.w1_2;

import app.adapter.MultiTypeAdapter;

import app.base.BaseFragment;
import app.data.SettingItem;

import data.ContentRepository;
import data.DataLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import cydarex.fourkplayer.databinding.SettingsBinding;

import app.security.StringResolver;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    public AppInfoModel appInfo;
    public ContentRepository prefs;
    public final SimpleDateFormat dateFormat;
    /**
     * Epoch milliseconds of the expiry date parsed in onCreateView; it stays 0 when the date is
     * missing or cannot be parsed.
     */
    public long expiryTime;
    public SettingsBinding binding;
    /**
     * Rebuilt by refreshLabels and given to the adapter, so the grid index of each entry is its
     * index in this list.
     */
    public ArrayList items;
    public MultiTypeAdapter adapter;
    public DnsFragment dnsFragment;
    /**
     * Grid index used for scrolling and for the edge checks in handleKeyEvent; it starts at 0.
     */
    public int focusPosition;
    public MainActivity mainActivity;
    public WordModels strings;
    /**
     * Assigned the same instance as prefs in onCreate, so both fields refer to one repository.
     */
    public ContentRepository repository;
    /** The value the arguments carried under their key. */
    public String argumentValue;

    public SettingsFragment() {
        this.focusPosition = 0;
        // The date pattern is fixed when the fragment is constructed and is later used to parse
        // the app's expiry date.
        this.dateFormat = new SimpleDateFormat(StringResolver.resolve("", ""));
        this.expiryTime = 0L;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Bundle.getString returns null when the key is absent, so argumentValue can stay null
            // even when arguments exist.
            argumentValue = bundle.getString(StringResolver.resolve("", ""));
        }
        this.prefs = new ContentRepository(this.requireContext(), 0);
        this.repository = this.prefs;
        // This starts as the base class labels and is replaced by freshly loaded words in
        // refreshLabels.
        this.strings = this.labels;
        this.appInfo = this.prefs.getAppInfo();
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        this.binding = (SettingsBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, 2131624027, viewGroup, false);
        this.binding.headerView.setText((CharSequence) strings.getSettings());
        this.binding.prevButton.setOnClickListener((View.OnClickListener) this);
        this.binding.nextButton.setOnClickListener((View.OnClickListener) this);
        // With a span count of 2, an item at index i sits in row i / 2, which is why
        // handleKeyEvent treats indices 0 and 1 as the top row.
        this.binding.epgList.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        // This must run before the adapter is created because it fills this.items; adapter is
        // still null here, so refreshLabels skips its adapter update.
        this.refreshLabels();
        this.adapter = new MultiTypeAdapter(this.items, strings.getUpdate_now(), new SettingsClickHandler(0, this));
        this.binding.epgList.setAdapter(this.adapter);
        // Restores the last focused entry when the view is recreated.
        this.binding.epgList.scrollToPosition(this.focusPosition);
        this.binding.epgList.requestFocus();
        this.binding.prevButton.setFocusable(false);
        this.binding.nextButton.setFocusable(false);
        // 8 is View.GONE, so both buttons are removed from the layout, not just made invisible.
        this.binding.nextButton.setVisibility(8);
        this.binding.prevButton.setVisibility(8);
        try {
            final Date parse = this.dateFormat.parse(this.appInfo.getExpiredDate());
            // A null parse result and any exception, including a null expiry string, both leave
            // expiryTime at 0.
            this.expiryTime = (parse != null) ? parse.getTime() : 0L;
        } catch (Exception ex) {
            final long expiryTime = 0L;
            this.expiryTime = expiryTime;
        }
        // 604800000 ms is 7 days, for example an expiry 10 days away gives 864000000, which is
        // more than 7 days, so the button is hidden, and a trial value of 2 hides it regardless of
        // the date.
        if (this.appInfo.getIs_trial() == 2 || (this.expiryTime - new Date().getTime()) > 604800000L) {
            this.binding.prevButton.setVisibility(8);
        }
        return this.binding.r;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Focus moves back to the grid each time the fragment resumes, so D-pad input lands on the
        // list.
        this.requestInitialFocus();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean handleKeyEvent(final KeyEvent keyEvent) {
        // Only key-down events are handled; returning false for key-up leaves those events to the
        // caller.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP: {
                // When nothing in the activity has focus, the key press is used to pull focus back
                // onto the grid, and the event is consumed.
                if (this.getActivity() != null && this.getActivity().getCurrentFocus() == null) {
                    this.binding.epgList.requestFocus();
                    return true;
                }
                // Returns true for indices 0 and 1, the top row, so pressing up there is consumed
                // and focus cannot leave the grid upward.
                return this.focusPosition < 2;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (this.getActivity() != null && this.getActivity().getCurrentFocus() == null) {
                    this.binding.epgList.requestFocus();
                    return true;
                }
                // With 24 items, size minus 3 is 21, so only indices 22 and 23, the last row,
                // consume down.
                return this.focusPosition > this.items.size() - 3;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final boolean requestInitialFocus() {
        // binding is null before onCreateView has run, and false then tells the caller that focus
        // was not placed.
        if (this.binding != null) {
            this.binding.epgList.requestFocus();
            // The smooth scroll brings focusPosition into view after focus has been requested.
            this.binding.epgList.smoothScrollToPosition(this.focusPosition);
            return true;
        }
        return false;
    }

    @Override
    public final void refreshLabels() {

        // Reloading the words here lets a language change show up in the header, the buttons and
        // every entry label.
        strings = DataLoader.loadWords(requireContext());

        this.binding.titleView.setText(StringResolver.resolve("", ""));
        // The info line reads: MAC label, separator, MAC address, a resolved joining string,
        // device key label, separator, stored key.
        TextView viewGroup = binding.timeView;
        StringBuilder builder = new StringBuilder();
        builder.append(strings.getMac_address());
        String separator = StringResolver.resolve("",  "");
        builder.append(separator);
        builder.append(this.prefs.getMacAddress());
        builder.append(StringResolver.resolve("",  ""));
        builder.append(strings.getDevice_key());
        builder.append(separator);
        ContentRepository repository = this.prefs;
        String savedValue = "";
        String key = "";
        try {
            // Any failure, such as the cast or the preference read, leaves savedValue empty, so
            // the label still shows with a blank key.
            final SharedPreferences preferences = (SharedPreferences) repository.preferences;
            key = StringResolver.resolve("ScKit-fbc18ca85ea734f064c208579767c2ac", "ScKit-daf37aafa9a488c9");
            savedValue = preferences.getString(key, "");
        } catch (Exception ignored) {
        }
        builder.append(savedValue);
        viewGroup.setText(builder.toString());
        this.items = this.buildSettingItems(strings);
        MultiTypeAdapter adapter = this.adapter;
        // The adapter is null on the first call from onCreateView; on later calls the new list and
        // focus index are set directly on it before d() is called.
        if (adapter != null) {
            int focusPosition = this.focusPosition;
            ArrayList items = this.items;
            adapter.items = items;
            adapter.focusedPosition = focusPosition;
            adapter.d();
        }
    }

    /**
     * Besides returning the entries, this sets the header text and the payment button label. Entry
     * order sets grid positions, and the optional update entry shifts every later entry by one,
     * giving 23 or 24 items.
     */
    public final ArrayList buildSettingItems(WordModels models) {
        binding.headerView.setText(models.getSettings());

        // The payment button reads as the Google Pay label, a joining string, the app price, and a
        // trailing string.
        binding.prevButton.setText(models.getPay_with_google_pay() + StringResolver.resolve("",  "") + appInfo.getPrice() + StringResolver.resolve("",  ""));

        ArrayList settingItems = new ArrayList();
        String change_language = models.getChange_language();
        settingItems.add(new SettingItem(change_language, 2131231087));

        String parent_control = models.getParent_control();
        settingItems.add(new SettingItem(parent_control, 2131231043));

        String change_playlist = models.getChange_playlist();
        settingItems.add(new SettingItem(change_playlist, 2131231070));

        String add_playlist = models.getAdd_playlist();
        settingItems.add(new SettingItem(add_playlist, 2131231070));

        String live_sort = models.getLive_sort();
        settingItems.add(new SettingItem(live_sort, 2131231078));

        String live_stream_format = models.getLive_stream_format();
        settingItems.add(new SettingItem(live_stream_format, 2131231055));

        String hide_live_category = models.getHide_live_category();
        settingItems.add(new SettingItem(hide_live_category, 2131231047));

        String clear_history_channels = models.getClear_history_channels();
        settingItems.add(new SettingItem(clear_history_channels, 2131231048));

        String hide_vod_category = models.getHide_vod_category();
        settingItems.add(new SettingItem(hide_vod_category, 2131231047));

        String clear_history_movies = models.getClear_history_movies();
        settingItems.add(new SettingItem(clear_history_movies, 2131231048));

        String hide_series_category = models.getHide_series_category();
        settingItems.add(new SettingItem(hide_series_category, 2131231047));

        String clear_history_series = models.getClear_history_series();
        settingItems.add(new SettingItem(clear_history_series, 2131231048));

        ContentRepository contentRepository = prefs;
        String liveKey = StringResolver.resolve("ScKit-0c5ee160cddc0b83e38486adb8f67f08", "ScKit-ae62d2ca4300d555");
        // A stored true shows the show-live label and false shows the hide-live label; a missing
        // key counts as false. Movies and series below follow the same rule.
        boolean liveEnabled = ((SharedPreferences) contentRepository.preferences).getBoolean(liveKey, false);
        String show_live_enabled = liveEnabled ? models.getShow_live() : models.getHide_live();
        settingItems.add(new SettingItem(show_live_enabled, 2131231047));


        ContentRepository contentRepository1 = prefs;
        String moviesKey = StringResolver.resolve("ScKit-fa6a23ad0836f800ff5e9719f68bab09", "ScKit-02194efc1b55b59c");
        boolean moviesEnabled = ((SharedPreferences) contentRepository1.preferences).getBoolean(moviesKey, false);
        String show_movies_enabled = moviesEnabled ? models.getShow_movies() : models.getHide_movies();
        settingItems.add(new SettingItem(show_movies_enabled, 2131231047));
        ContentRepository contentRepository2 = prefs;
        String seriesKey = StringResolver.resolve("ScKit-f18fe652ed978fbc1d82cba54df3d574", "ScKit-c9de39df201c16c6");
        boolean seriesEnabled = ((SharedPreferences) contentRepository2.preferences).getBoolean(seriesKey, false);
        String show_series_enabled = seriesEnabled ? models.getShow_series() : models.getHide_series();
        settingItems.add(new SettingItem(show_series_enabled, 2131231047));

        // Unlike the three toggles above, this one defaults to true, and a true value picks the
        // hide-clock label.
        boolean clock_enabled = ((SharedPreferences) prefs.preferences).getBoolean(StringResolver.resolve("ScKit-66d49b146345c25c0118cbb2f817ce15", "ScKit-ae08adab5d2ea6d5"), true);
        String clock_label = clock_enabled ? models.getHide_clock() : models.getShow_clock();
        settingItems.add(new SettingItem(clock_label, 2131230900));

        // The update entry is added only when AppHelper reports an update, placing it between the
        // clock toggle and the protocol entry.
        if (AppHelper.isUpdateAvailable(appInfo)) {
            String update_now = models.getUpdate_now();
            settingItems.add(new SettingItem(update_now, 2131231084));
        }

        String allow_protocol = models.getAllow_protocol();
        settingItems.add(new SettingItem(allow_protocol, 2131231072));

        String external_player = models.getExternal_player();
        settingItems.add(new SettingItem(external_player, 2131231088));

        String automatic = models.getAutomatic();
        settingItems.add(new SettingItem(automatic, 2131231029));


        String time_format = models.getTime_format();
        settingItems.add(new SettingItem(time_format, 2131231083));

        String subtitle_settings = models.getSubtitle_settings();
        settingItems.add(new SettingItem(subtitle_settings, 2131231120));

        String select_device_type = models.getSelect_device_type();
        settingItems.add(new SettingItem(select_device_type, 2131231042));

        String rate_us = models.getRate_us();
        settingItems.add(new SettingItem(rate_us, 2131231079));



        return settingItems;
    }

    public void showPickerDialog(int position) {
        final FragmentManager manager = this.getChildFragmentManager();
        // The transaction is only used when a dialog with the same tag already exists.
        final FragmentTransaction transaction = manager.beginTransaction();
        final String tag = StringResolver.resolve("", "");
        Fragment existing = manager.findFragmentByTag(tag);
        // If a fragment with this tag is already attached, it is passed to w1_2.j and no new
        // dialog is shown, so repeated presses do not stack dialogs.
        if (existing != null) {
            w1_2.j(transaction, existing, null, false);
            return;
        }
        final Context context = this.requireContext();
        final PickerDialog dialog = new PickerDialog();


        // The context and entry position are set directly on the dialog before show, which adds it
        // under the tag checked above.
        dialog.dialogContext = context;
        dialog.position = position;
        dialog.show(manager, tag);
    }

    public void showOptionDialog(int position) {
        final FragmentManager manager = this.getChildFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        final String tag = StringResolver.resolve("", "");
        Fragment existing = manager.findFragmentByTag(tag);
        if (existing != null) {
            w1_2.j(transaction, existing, null, false);
            return;
        }
        final Context context = this.requireContext();
        final OptionDialog dialog = new OptionDialog();




        dialog.dialogContext = context;
        dialog.position = position;
        // The listener is built with the same position, so results from the dialog can be tied
        // back to the entry that opened it.
        dialog.listener = new SideSheetStateHandler(position, 0, this);

        dialog.show(manager, tag);
    }

    @Override
    public void onClick(final View view) {
    }


}

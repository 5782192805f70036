/*
 * Routes item clicks and focus changes from several list screens to one handler, using the `kind`
 * chosen at construction to pick the screen and casting `target` to that screen's type. Every case
 * reads the item, its position and a selected flag from the three arguments; case 2 takes them in
 * a different order. In most cases a true flag opens a dialog, starts an activity or updates
 * settings, and a false flag records the focused position. Each dialog is first looked up by tag
 * in its FragmentManager, and a new one is created only when none is attached, so repeated clicks
 * never stack copies. Every path returns null.
 */
package app.player;

import app.core.Logger;
import app.core.PositionCallback;

import app.tasks.ExecutorListener;
import app.tasks.MainExecutor;
import com.google.android.gms.tasks.OnCompleteListener;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.tasks.TaskExecutors;

import app.functions.ThreeArgCallback;

import app.listeners.ResultDispatcher;

import app.dispatch.IndexedAction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.fragments.PlaylistOptionsTarget;

import app.player2.LiveChannelFragment;
import app.playback.MovieDetailFragment;
import app.playback.VodFragment;
import app.series.ui.SeriesBrowseFragment;

import dialogs.ConfirmDialog;
import app.fragments.DnsFragment;
import app.fragments.ParentalCodeFragment;
import app.fragments.LanguagePickerFragment;
import app.fragments.MultiOptionDialogFragment;
import app.fragments.OptionPickerFragment;
import app.fragments.PinDialog;
import app.fragments.PlaylistOptionsFragment;
import app.fragments.SubtitleSettingsFragment;
import app.fragments.UpdateFragment;

import app.adapter.ContentAdapter;
import app.adapter.MultiTypeAdapter;

import app.util.AppHelper;

import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.CastModel;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.EpisodeModel;
import cydarex.fourkplayer.models.LanguageModel;
import cydarex.fourkplayer.pages.MainActivity;
import cydarex.fourkplayer.pages.movie.MovieCreditActivity;
import cydarex.fourkplayer.pages.playlist.PlaylistActivity;
import cydarex.fourkplayer.pages.series.SeriesPlayerActivity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.play_billing.w1_2;

import core.CategoryFilters;
import app.data.SettingItem;

import io.realm.RealmResults;

import data.ContentRepository;
import data.DataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import app.review.ReviewCallback;
import app.review.ReviewFailure;
import app.review.ReviewHelper;

import app.service.ConnectRunnable;
import app.service.ServiceHandle;

import app.lookup.LocaleTable;

import app.options.PickerItem;

import app.security.StringResolver;

import app.playlist.DeleteConfirmListener;

public final class SettingsClickHandler implements ThreeArgCallback {
   /**
    * Selects the case in invoke; each value expects a specific owner type in `target` and specific
    * argument types, so a mismatched pair fails with a ClassCastException on the first cast.
    */
   public final int kind;
   /**
    * Screen object that receives the result of each callback. It is cast in invoke to
    * SettingsFragment, PlaylistOptionsFragment, MainActivity, LiveChannelFragment,
    * MovieDetailFragment, VodFragment, PlaylistActivity, SeriesBrowseFragment or
    * SeriesPlayerActivity, depending on `kind`.
    */
   public final Object target;

   /**
    * Stores the pair unchanged. Nothing is checked here, so a wrong kind/target combination only
    * shows up when invoke is called.
    */
   public SettingsClickHandler(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   // kind selects which screen's item callback this instance serves
   @Override
   public final Object invoke(Object first, Object second, Object third) {
      // Used only by the rate-us path, where it becomes part of the failure message. It keeps this
      // initial value unless the locale table has an entry for the lookup code.
      String errorDetail = "";
      Object owner = this.target;
      // Constant false. It serves as the "otherwise" branch of the isLoading assignments in cases
      // 0 and 4.
      boolean disabled = false;
      // Tells the update dialog whether an update exists. It is cleared only in the update-now
      // branch, when the app info reports no update.
      boolean hasUpdate = true;
      switch (this.kind) {
      // Settings screen. The item's name is compared with localized labels from fragment.strings,
      // so the branch is chosen by display text and not by index or id.
      case 0: {
         SettingItem selection = (SettingItem) first;
         Integer position = (Integer) second;
         Boolean selected = (Boolean) third;
         SettingsFragment fragment = (SettingsFragment) owner;
         // Saved before the branch so the lists rebuilt later can restore focus to the same row.
         fragment.focusPosition = position;
         if (selected) {
            FragmentTransaction transaction;
            Fragment existing;
            // Add-playlist path. If the tagged dialog is already attached, control falls through
            // to the shared call at the end of the selected block, which receives this transaction
            // and the existing fragment.
            if (selection.name.equals(fragment.strings.getAdd_playlist())) {
               FragmentManager manager = fragment.getChildFragmentManager();
               transaction = manager.beginTransaction();
               String tag = StringResolver.resolve("ScKit-759285ef3a2edb956699574f5ccdb07a", "ScKit-13da9163962443a4");
               existing = manager.findFragmentByTag(tag);
               if (existing == null) {
                  Context context = fragment.requireContext();
                  // IndexedAction with code 1 and this fragment becomes the dialog's save
                  // listener. That is how a saved entry gets back to the settings screen.
                  IndexedAction callback = new IndexedAction(1, fragment);
                  DnsFragment dialog = new DnsFragment();
                  dialog.context = context;
                  dialog.savedListener = callback;
                  // -1 means no existing entry is being edited. The fragment also keeps a
                  // reference to the dialog in dnsFragment.
                  dialog.selectedIndex = -1;
                  fragment.dnsFragment = dialog;
                  dialog.show(manager, tag);
                  return null;
               }
            } else {
               String parentControl = fragment.strings.getParent_control();
               String key = selection.name;
               // Parental control is the only label handled in the else branch at the bottom.
               // Every other label is tested in sequence below, and an unmatched name reaches the
               // final show/hide checks, which return null.
               if (!key.equals(parentControl)) {
                  if (key.equals(fragment.strings.getChange_playlist())) {
                     Context context = fragment.requireContext();
                     Intent intent = new Intent(context, PlaylistActivity.class);
                     // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP. If PlaylistActivity is already
                     // in the back stack, the activities above it are cleared instead of a second
                     // copy being stacked.
                     intent.addFlags(67108864);
                     intent.putExtra(StringResolver.resolve("ScKit-b803b615d6c3aaf20b6f89d6d29fa380", "ScKit-dc270a63e1c9d890"), true);
                     fragment.startActivity(intent);
                     return null;
                  }
                  if (key.equals(fragment.strings.getChange_language())) {
                     Context context = fragment.requireContext();
                     // Separate repository instance used only to read the current language and the
                     // language list, and possibly to write a fallback.
                     ContentRepository languageRepository = new ContentRepository(context, 0);
                     String currentLanguage = languageRepository.currentLanguage();
                     List languages = languageRepository.getLanguages();
                     // find the saved language, else fall back to the default code
                     int languageIndex = 0;
                     while (true) {
                        if (languageIndex >= languages.size()) {
                           languageIndex = 0;
                           while (true) {
                              if (languageIndex >= languages.size()) {
                                 languageIndex = 0;
                                 break;
                              }
                              String code = ((LanguageModel) languages.get(languageIndex)).getCode();
                              String defaultCode = StringResolver.resolve("ScKit-b3bfa9d5052e287462e9e01d90c1066d", "ScKit-124db943f7e35a7f");
                              if (defaultCode.equalsIgnoreCase(code)) {
                                 languageRepository.setLanguage(defaultCode);
                                 break;
                              }
                              languageIndex++;
                           }
                           break;
                        }
                        if (currentLanguage.equalsIgnoreCase(((LanguageModel) languages.get(languageIndex)).getCode())) {
                           break;
                        }
                        languageIndex++;
                     }
                     // The picker shows fragment.repository's list, while the preselected index
                     // was computed over languageRepository's list above.
                     List languageList = fragment.repository.getLanguages();
                     FragmentManager manager = fragment.getChildFragmentManager();
                     FragmentTransaction languageTransaction = manager.beginTransaction();
                     String tag = StringResolver.resolve("ScKit-8588e9cf356c93cd9d593e3b74f2ab469a1fd39447df2b654b4125360e3a985e", "ScKit-124db943f7e35a7f");
                     Fragment languageDialog = manager.findFragmentByTag(tag);
                     if (languageDialog != null) {
                        w1_2.j(languageTransaction, languageDialog, null, false);
                        return null;
                     }
                     Context dialogContext = fragment.requireContext();
                     // PlayerCallbackDispatcher in mode 0 receives the picked language together
                     // with the same list the picker shows.
                     PlayerCallbackDispatcher languageHost = new PlayerCallbackDispatcher(fragment, 0, languageList);
                     LanguagePickerFragment picker = new LanguagePickerFragment();
                     picker.context = dialogContext;
                     picker.languages = languageList;
                     picker.selectedIndex = languageIndex;
                     picker.languageHost = languageHost;
                     picker.show(manager, tag);
                     return null;
                  }
                  FragmentTransaction optionTransaction;
                  Fragment optionDialog;
                  if (key.equals(fragment.strings.getChangeLayout())) {
                     ContentRepository repository = fragment.repository;
                     // The boolean preference becomes a picker index: false gives 0 (list), true
                     // gives 1 (grid), matching the order of the options added below. A failing
                     // read leaves the index at 0.
                     int layoutIndex = 0;
                     try {
                        layoutIndex = ((SharedPreferences) repository.preferences)
                              .getBoolean(StringResolver.resolve("ScKit-18b483fec465692e47dae9a3f5d4f69e", "ScKit-49d04f9ce8bced62"), false) ? 1 : 0;
                     } catch (Exception ignored) {
                     }
                     ArrayList options = new ArrayList<>();
                     options.add(fragment.strings.getList_layout());
                     options.add(fragment.strings.getGrid_layout());
                     FragmentManager manager = fragment.getChildFragmentManager();
                     optionTransaction = manager.beginTransaction();
                     String tag = StringResolver.resolve("ScKit-9bb084bb0f6b6735c8ea28e96c5a6eed", "ScKit-49d04f9ce8bced62");
                     optionDialog = manager.findFragmentByTag(tag);
                     if (optionDialog == null) {
                        // OptionPickerFragment.create takes the context, options, preselected
                        // index, title and listener. PreferenceUpdater code 7 identifies this
                        // layout setting; each setting below passes its own code.
                        OptionPickerFragment.create(fragment.requireContext(), options, layoutIndex, fragment.strings.getChangeLayout(), new PreferenceUpdater(fragment, 7)).show(manager, tag);
                        return null;
                     }
                     w1_2.j(optionTransaction, optionDialog, null, false);
                     return null;
                  }
                  if (key.equals(fragment.strings.getHide_live_category())) {
                     // Arguments 0, 1 and 2 pick the live, VOD or series category-hiding dialog on
                     // the fragment.
                     fragment.showOptionDialog(0);
                     return null;
                  }
                  if (key.equals(fragment.strings.getHide_vod_category())) {
                     fragment.showOptionDialog(1);
                     return null;
                  }
                  if (key.equals(fragment.strings.getHide_series_category())) {
                     fragment.showOptionDialog(2);
                     return null;
                  }
                  // Each clear-history item opens the picker only when there is something to
                  // clear; otherwise a short toast explains that the list is empty. Recent
                  // channels are read through the shared repository instance, while movies and
                  // series use fragment.repository.
                  if (key.equals(fragment.strings.getClear_history_channels())) {
                     if (!ContentRepository.getInstance(fragment.requireContext()).getRecentChannels().isEmpty()) {
                        fragment.showPickerDialog(0);
                        return null;
                     }
                     Toast.makeText(fragment.requireContext(), fragment.strings.getNo_recently_channels(), Toast.LENGTH_SHORT).show();
                     return null;
                  }
                  if (key.equals(fragment.strings.getClear_history_movies())) {
                     if (!fragment.repository.getRecentMovies().isEmpty()) {
                        fragment.showPickerDialog(1);
                        return null;
                     }
                     Toast.makeText(fragment.requireContext(), fragment.strings.getNo_recently_movies(), Toast.LENGTH_SHORT).show();
                     return null;
                  }
                  if (key.equals(fragment.strings.getClear_history_series())) {
                     if (!fragment.repository.getRecentSeries().isEmpty()) {
                        fragment.showPickerDialog(2);
                        return null;
                     }
                     Toast.makeText(fragment.requireContext(), fragment.strings.getNo_recently_series(), Toast.LENGTH_SHORT).show();
                     return null;
                  }
                  if (key.equals(fragment.strings.getLive_sort())) {
                     ContentRepository repository = fragment.repository;
                     String sortKey = StringResolver.resolve("ScKit-9b75b3f8df735a0acd4e894d8278723c", "ScKit-2c6d650102d1dabc");
                     // The stored int is used directly as the index into default, A–Z and Z–A in
                     // that order, with 0 when nothing is stored.
                     int sortIndex = ((SharedPreferences) repository.preferences).getInt(sortKey, 0);
                     ArrayList options = new ArrayList<>();
                     options.add(fragment.strings.getString_default());
                     options.add(fragment.strings.getSort_a_z());
                     options.add(fragment.strings.getSort_z_a());
                     FragmentManager manager = fragment.getChildFragmentManager();
                     optionTransaction = manager.beginTransaction();
                     String tag = StringResolver.resolve("ScKit-47e9fce9fa95f7af1e20471b288474c59f87988ee7caa5e29eb96dcadfe130f8", "ScKit-2c6d650102d1dabc");
                     optionDialog = manager.findFragmentByTag(tag);
                     if (optionDialog == null) {
                        OptionPickerFragment.create(fragment.requireContext(), options, sortIndex, fragment.strings.getLive_sort(), new PreferenceUpdater(fragment, 4)).show(manager, tag);
                        return null;
                     }
                     w1_2.j(optionTransaction, optionDialog, null, false);
                     return null;
                  }
                  if (key.equals(fragment.strings.getLive_stream_format())) {
                     // Index 0 only when the current format matches the first option's value,
                     // ignoring case. Any other stored format preselects index 1.
                     int formatIndex = !fragment.repository.getStreamFormat()
                           .equalsIgnoreCase(StringResolver.resolve("ScKit-7409352a99ce08b74361ad5a0800acbf", "ScKit-d8ba3f92fd8bea97")) ? 1 : 0;
                     ArrayList options = new ArrayList<>();
                     options.add(StringResolver.resolve("ScKit-3f2ff53bff645b8ef770418fd26cc0bb", "ScKit-d8ba3f92fd8bea97"));
                     options.add(StringResolver.resolve("ScKit-d7f9874efe109b07b9804380b5013b1d", "ScKit-6beba8ce258fd338"));
                     FragmentManager manager = fragment.getChildFragmentManager();
                     optionTransaction = manager.beginTransaction();
                     String tag = StringResolver.resolve("ScKit-8bc5d1af2886d6c09ea1e25029fa738d3b8f7a7b4fe7f28ce022479101be19d9", "ScKit-6beba8ce258fd338");
                     optionDialog = manager.findFragmentByTag(tag);
                     if (optionDialog == null) {
                        OptionPickerFragment.create(fragment.requireContext(), options, formatIndex, fragment.strings.getLive_stream_format(), new PreferenceUpdater(fragment, 0))
                              .show(manager, tag);
                        return null;
                     }
                     w1_2.j(optionTransaction, optionDialog, null, false);
                     return null;
                  }
                  if (key.equals(fragment.strings.getAllow_protocol())) {
                     // Deny sits at index 0 and allow at index 1, so the allowed flag maps
                     // straight to 1 or 0.
                     int protocolIndex = fragment.repository.isProtocolAllowed() ? 1 : 0;
                     ArrayList options = new ArrayList<>();
                     options.add(fragment.strings.getDeny());
                     options.add(fragment.strings.getAllow_protocol());
                     FragmentManager manager = fragment.getChildFragmentManager();
                     optionTransaction = manager.beginTransaction();
                     String tag = StringResolver.resolve("ScKit-480503c1513a68a60a34e27aa9ef18a7374403c941368b6093117b70e10273e3", "ScKit-62463e642ef16e77");
                     optionDialog = manager.findFragmentByTag(tag);
                     if (optionDialog == null) {
                        Context context = fragment.requireContext();
                        String title = fragment.strings.getAllow_protocol();
                        PreferenceUpdater listener = new PreferenceUpdater(fragment, 8);
                        MultiOptionDialogFragment dialog = new MultiOptionDialogFragment();
                        dialog.context = context;
                        dialog.options = options;
                        dialog.selectedIndex = protocolIndex;
                        dialog.listener = listener;
                        dialog.title = title;
                        dialog.show(manager, tag);
                        return null;
                     }
                     w1_2.j(optionTransaction, optionDialog, null, false);
                     return null;
                  }
                  FragmentTransaction dialogTransaction;
                  Fragment shownDialog;
                  if (key.equals(fragment.strings.getExternal_player())) {
                     // The stored value is used unchanged as the index into default, VLC and MX,
                     // so it must stay within 0–2 for a preselection to match.
                     int playerIndex = fragment.repository.getExternalPlayer();
                     ArrayList options = new ArrayList<>();
                     options.add(fragment.strings.getString_default());
                     options.add(fragment.strings.getVlc_player());
                     options.add(fragment.strings.getMx_player());
                     FragmentManager manager = fragment.getChildFragmentManager();
                     dialogTransaction = manager.beginTransaction();
                     String tag = StringResolver.resolve("ScKit-7104e63ebfecff470c57cf2e0a16607a7645a235b8242267c63341f906670a89", "ScKit-6728c2788063249e");
                     shownDialog = manager.findFragmentByTag(tag);
                     if (shownDialog == null) {
                        Context context = fragment.requireContext();
                        String title = fragment.strings.getExternal_player();
                        PreferenceUpdater listener = new PreferenceUpdater(fragment, 6);
                        MultiOptionDialogFragment dialog = new MultiOptionDialogFragment();
                        dialog.context = context;
                        dialog.options = options;
                        dialog.selectedIndex = playerIndex;
                        dialog.listener = listener;
                        dialog.title = title;
                        dialog.show(manager, tag);
                        return null;
                     }
                     w1_2.j(dialogTransaction, shownDialog, null, false);
                     return null;
                  }
                  if (key.equals(fragment.strings.getAutomatic())) {
                     // The stored value indexes every time, every day and every two days, in that
                     // order.
                     int updateIndex = fragment.repository.getAutoUpdate();
                     ArrayList options = new ArrayList<>();
                     options.add(fragment.strings.getAuto_update_everytime());
                     options.add(fragment.strings.getAuto_update_everyday());
                     options.add(fragment.strings.getAuto_update_2day());
                     FragmentManager manager = fragment.getChildFragmentManager();
                     optionTransaction = manager.beginTransaction();
                     String tag = StringResolver.resolve("ScKit-6a2cb9c2cdf9979bea3d01a6308d61e2afdc67d247c826449ad917dbcf16953c", "ScKit-9f2c4109d14a3a2a");
                     optionDialog = manager.findFragmentByTag(tag);
                     if (optionDialog == null) {
                        Context context = fragment.requireContext();
                        String title = fragment.strings.getAutomatic();
                        PreferenceUpdater listener = new PreferenceUpdater(fragment, 3);
                        MultiOptionDialogFragment dialog = new MultiOptionDialogFragment();
                        dialog.context = context;
                        dialog.options = options;
                        dialog.selectedIndex = updateIndex;
                        dialog.listener = listener;
                        dialog.title = title;
                        dialog.show(manager, tag);
                        return null;
                     }
                     w1_2.j(optionTransaction, optionDialog, null, false);
                     return null;
                  }
                  if (key.equals(fragment.strings.getTime_format())) {
                     ContentRepository repository = fragment.repository;
                     String formatKey = StringResolver.resolve("ScKit-fb6d1946772a2f08bce2dc0d6d97998f", "ScKit-9f2c4109d14a3a2a");
                     // 0 selects 12-hour and 1 selects 24-hour, matching the order of the options;
                     // when nothing is stored, the index is 0.
                     int formatIndex = ((SharedPreferences) repository.preferences).getInt(formatKey, 0);
                     ArrayList options = new ArrayList<>();
                     options.add(fragment.strings.get_12_hour_format());
                     options.add(fragment.strings.get_24_hour_format());
                     FragmentManager manager = fragment.getChildFragmentManager();
                     optionTransaction = manager.beginTransaction();
                     String tag = StringResolver.resolve("ScKit-b16b95e6352e247b986cf9bf63d90d82acd66a5d130467bfac3d0585ed3f18fa", "ScKit-22a7c31c358021c2");
                     optionDialog = manager.findFragmentByTag(tag);
                     if (optionDialog == null) {
                        OptionPickerFragment.create(fragment.requireContext(), options, formatIndex, fragment.strings.getTime_format(), new PreferenceUpdater(fragment, 1)).show(manager, tag);
                        return null;
                     }
                     w1_2.j(optionTransaction, optionDialog, null, false);
                     return null;
                  }
                  if (!key.equals(fragment.strings.getSubtitle_settings())) {
                     if (key.equals(fragment.strings.getSelect_device_type())) {
                        // Index 0 on a TV device, 1 otherwise. The second option is added only
                        // when AppHelper reports that the app is not running on an emulator.
                        int deviceIndex = !DataLoader.isTv(fragment.requireContext()) ? 1 : 0;
                        ArrayList options = new ArrayList<>();
                        options.add(StringResolver.resolve("ScKit-058927d14ec2d176266d2f381aab70d2", "ScKit-769803185589f555"));
                        if (!AppHelper.isEmulator()) {
                           options.add(StringResolver.resolve("ScKit-8f94a6bc8385f0ffb454164cf5b70d28", "ScKit-31e4f0f6d8071113"));
                        }
                        FragmentManager manager = fragment.getChildFragmentManager();
                        FragmentTransaction deviceTransaction = manager.beginTransaction();
                        String tag = StringResolver.resolve("ScKit-a8b464c563b9f7102e6aa99f65f319ff80e01302563877f7d77d782f5044c533", "ScKit-31e4f0f6d8071113");
                        Fragment deviceDialog = manager.findFragmentByTag(tag);
                        if (deviceDialog != null) {
                           w1_2.j(deviceTransaction, deviceDialog, null, false);
                           return null;
                        }
                        OptionPickerFragment.create(fragment.requireContext(), options, deviceIndex, fragment.strings.getSelect_device_type(), new PreferenceUpdater(fragment, 2))
                              .show(manager, tag);
                        return null;
                     }
                     if (!key.equals(fragment.strings.getUpdate_now())) {
                        // Rate-us item. Builds a review request task and attaches a main-thread
                        // listener to it. When the review service is unavailable, the task is
                        // created already failed.
                        if (key.equals(fragment.strings.getRate_us())) {
                           Context context = fragment.requireContext();
                           Context applicationContext = context.getApplicationContext();
                           // The application context is preferred so the helper does not hold the
                           // fragment's context; the fragment context is used only when
                           // getApplicationContext returns null.
                           Context reviewContext = applicationContext != null ? applicationContext : context;
                           Object[] logArgs = new Object[1];
                           ReviewHelper reviewHelper = new ReviewHelper(reviewContext);
                           Looper mainLooper = Looper.getMainLooper();
                           new Handler(mainLooper);
                           logArgs[0] = reviewHelper.packageName;
                           Logger logger = ReviewHelper.logger;
                           logger.log(StringResolver.resolve("ScKit-c12a71c8ff66c472ae9715d6eaca93ad4ec4f32941a4a3e57c91e0680254d7bb", "ScKit-fa1d909638f6f548"), logArgs);
                           ServiceHandle service = reviewHelper.service;
                           Task task;
                           // No service: logs at Log.ERROR (level 6) when that tag is loggable. It
                           // then builds a Status with code -1 and a message formatted from the
                           // error code and errorDetail, and stores a ReviewFailure on a fresh
                           // Task. No work is posted.
                           if (service == null) {
                              Object[] noArgs = new Object[0];
                              String logTag = StringResolver.resolve("ScKit-922298426d3eec73950cf15b121888e6", "ScKit-98dd5420d8908d9c");
                              if (Log.isLoggable(logTag, 6)) {
                                 Log.e(logTag,
                                       Logger.formatMessage(logger.prefix,
                                       StringResolver.resolve("ScKit-4759c6f7701ee5c5aca595cf143b58b962b515d468e3503c02d65b84c23ac513f2a6638ec1cae87514adf3308b0c8da21681523bccceb60b7601efc75e7fec281f7d947646a2e69f0602351058c108b2", "ScKit-98dd5420d8908d9c"), noArgs));
                              }
                              Locale locale = Locale.getDefault();
                              Integer errorCode = -1;
                              HashMap names = LocaleTable.names;
                              Integer lookupCode = -1;
                              // The lookup code equals the error code, -1. The detail is built
                              // from the name and label in LocaleTable only when the names map
                              // contains that key.
                              if (names.containsKey(lookupCode)) {
                                 String name = (String) names.get(lookupCode);
                                 String label = (String) LocaleTable.labels.get(lookupCode);
                                 errorDetail = name + StringResolver.resolve("ScKit-e80a72fab421a19a05036a3fab7f7cc0db454c2411299a3926bd1edcb5b5fe96a5fcd656d2784047c925a39794e5a39d39d9592e503aa21547446360789d644f6aa241c4533e3895d53e639c67c79a988f6b22f6fcc127a46400d97c2a913c0e9d3375eb8fb062ec6a01ddb2eb015d87", "ScKit-d1fcffc4ff640a76") + label
                                       + StringResolver.resolve("ScKit-aa039dd98f90cdf44437f5bc9679e5ac", "ScKit-d1fcffc4ff640a76");
                              }
                              Object[] formatArgs = {errorCode, errorDetail};
                              String message = String.format(locale,
                                    StringResolver.resolve("ScKit-df1c4df6d32a75e3565aa9a548d516da8e7832f5ccc73bc301419772814f4e72", "ScKit-d1fcffc4ff640a76"), formatArgs);
                              Status status = new Status(-1, message, null);
                              ReviewFailure failure = new ReviewFailure(status);
                              task = new Task();
                              task.setException(failure);
                           } else {
                              // With a service, the request runs on the service's handler thread.
                              // The source serves as both completion targets for the callback and
                              // the runnable, and its task is the one observed below.
                              TaskCompletionSource source = new TaskCompletionSource();
                              ReviewCallback callback = new ReviewCallback(reviewHelper, source, source);
                              ConnectRunnable runnable = new ConnectRunnable(service, source, source, callback);
                              service.getHandler().post(runnable);
                              task = source.task;
                           }
                           ResultDispatcher dispatcher = new ResultDispatcher(1);
                           MainExecutor mainExecutor = TaskExecutors.mainExecutor;
                           // ResultDispatcher mode 1 is wrapped so it runs on the main executor.
                           ExecutorListener listener = new ExecutorListener((Executor) mainExecutor, (OnCompleteListener) dispatcher);
                           task.listeners.addListener(listener);
                           // Called after the listener is registered, so the listener is in place
                           // before any stored result is flushed. This matters for the task
                           // created already failed in the branch above.
                           task.flushIfComplete();
                           return null;
                        }
                        // Clock labels are matched case-sensitively. The live, movies and series
                        // labels that follow are matched with equalsIgnoreCase.
                        if (!key.equals(fragment.strings.getShow_clock()) && !key.equals(fragment.strings.getHide_clock())) {
                           if (!key.equalsIgnoreCase(fragment.strings.getHide_live())
                                 && !key.equalsIgnoreCase(fragment.strings.getShow_live())) {
                              if (!key.equalsIgnoreCase(fragment.strings.getHide_movies())
                                    && !key.equalsIgnoreCase(fragment.strings.getShow_movies())) {
                                 if (!key.equalsIgnoreCase(fragment.strings.getHide_series())
                                       && !key.equalsIgnoreCase(fragment.strings.getShow_series())) {
                                    // Names that match no known setting label end here without any
                                    // effect.
                                    return null;
                                 }
                                 ContentRepository repository = fragment.repository;
                                 // Stores true for the hide label and false for the show label.
                                 // After that the main menu is refreshed and the settings list is
                                 // rebuilt, so the item's label switches to its opposite.
                                 boolean hide = key.equalsIgnoreCase(fragment.strings.getHide_series());
                                 SharedPreferences.Editor editor = ((SharedPreferences) repository.preferences).edit();
                                 editor.putBoolean(StringResolver.resolve("ScKit-f18fe652ed978fbc1d82cba54df3d574", "ScKit-c9de39df201c16c6"), hide);
                                 editor.apply();
                                 fragment.mainActivity.refreshMenu();
                                 // Rebuilt items go to both the fragment and the adapter, and the
                                 // focus saved at the start of this case is reapplied to the
                                 // adapter before the adapter's d() is called. With no adapter,
                                 // only the fragment's list changes.
                                 ArrayList items = fragment.items = fragment.buildSettingItems(fragment.strings);
                                 MultiTypeAdapter adapter = fragment.adapter;
                                 if (adapter != null) {
                                    int focus = fragment.focusPosition;
                                    adapter.items = items;
                                    adapter.focusedPosition = focus;
                                    adapter.d();
                                 }
                                 return null;
                              }
                              ContentRepository repository = fragment.repository;
                              // Same write, refresh and rebuild sequence as the series branch, but
                              // with the movies labels and their own preference key.
                              boolean hide = key.equalsIgnoreCase(fragment.strings.getHide_movies());
                              SharedPreferences.Editor editor = ((SharedPreferences) repository.preferences).edit();
                              editor.putBoolean(StringResolver.resolve("ScKit-fa6a23ad0836f800ff5e9719f68bab09", "ScKit-02194efc1b55b59c"), hide);
                              editor.apply();
                              fragment.mainActivity.refreshMenu();
                              ArrayList items = fragment.items = fragment.buildSettingItems(fragment.strings);
                              MultiTypeAdapter adapter = fragment.adapter;
                              if (adapter != null) {
                                 int focus = fragment.focusPosition;
                                 adapter.items = items;
                                 adapter.focusedPosition = focus;
                                 adapter.d();
                              }
                              return null;
                           }
                           ContentRepository repository = fragment.repository;
                           // Same sequence again, for the live TV labels and key.
                           boolean hide = key.equalsIgnoreCase(fragment.strings.getHide_live());
                           SharedPreferences.Editor editor = ((SharedPreferences) repository.preferences).edit();
                           editor.putBoolean(StringResolver.resolve("ScKit-0c5ee160cddc0b83e38486adb8f67f08", "ScKit-ae62d2ca4300d555"), hide);
                           editor.apply();
                           fragment.mainActivity.refreshMenu();
                           ArrayList items = fragment.items = fragment.buildSettingItems(fragment.strings);
                           MultiTypeAdapter adapter = fragment.adapter;
                           if (adapter != null) {
                              int focus = fragment.focusPosition;
                              adapter.items = items;
                              adapter.focusedPosition = focus;
                              adapter.d();
                           }
                           return null;
                        }
                        ContentRepository repository = fragment.repository;
                        // true for the show label. The bottom menu's visibility is then read back
                        // through mainActivity.listAdapter.preferences with a default of true, and
                        // nothing changes on screen if the layout has not been created.
                        boolean show = key.equals(fragment.strings.getShow_clock());
                        SharedPreferences.Editor editor = ((SharedPreferences) repository.preferences).edit();
                        String clockKey = StringResolver.resolve("ScKit-66d49b146345c25c0118cbb2f817ce15", "ScKit-ae08adab5d2ea6d5");
                        editor.putBoolean(clockKey, show);
                        editor.apply();
                        MainActivity mainActivity = fragment.mainActivity;
                        if (mainActivity.bottomMenuLayout != null) {
                           if (((SharedPreferences) mainActivity.listAdapter.preferences).getBoolean(clockKey, true)) {
                              mainActivity.bottomMenuLayout.setVisibility(View.VISIBLE);
                           } else {
                              mainActivity.bottomMenuLayout.setVisibility(View.GONE);
                           }
                        }
                        ArrayList items = fragment.items = fragment.buildSettingItems(fragment.strings);
                        MultiTypeAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                           int focus = fragment.focusPosition;
                           adapter.items = items;
                           adapter.focusedPosition = focus;
                           adapter.d();
                        }
                        return null;
                     }
                     // Update-now item. MyApp is obtained for this context, its statics are
                     // initialised and then its instance is initialised, in that order, before the
                     // fragment's app info is checked for an update.
                     MyApp.from(fragment.requireContext());
                     MyApp.initStatics();
                     MyApp.from(fragment.requireContext()).initInstance();
                     String messageText;
                     String confirmText;
                     String cancelText;
                     // The update-available case offers update-now and skip. Otherwise the dialog
                     // shows an up-to-date message with OK and cancel, and hasUpdate is set to
                     // false.
                     if (AppHelper.isUpdateAvailable(fragment.appInfo)) {
                        messageText = fragment.strings.getNew_software_update_available();
                        confirmText = fragment.strings.getUpdate_now();
                        cancelText = fragment.strings.getSkip();
                     } else {
                        messageText = fragment.strings.getApp_is_up_to_date();
                        confirmText = fragment.strings.getOk();
                        cancelText = fragment.strings.getCancel();
                        hasUpdate = false;
                     }
                     FragmentManager manager = fragment.getChildFragmentManager();
                     dialogTransaction = manager.beginTransaction();
                     String tag = StringResolver.resolve("ScKit-788eaa107ec561cee51a93c330d04d0e", "ScKit-40de861e81278687");
                     shownDialog = manager.findFragmentByTag(tag);
                     if (shownDialog == null) {
                        UpdateFragment dialog = new UpdateFragment();
                        dialog.messageText = messageText;
                        dialog.hasUpdate = hasUpdate;
                        dialog.confirmText = confirmText;
                        dialog.cancelText = cancelText;
                        // PreferenceUpdater code 5 handles the dialog's buttons.
                        dialog.updateController = new PreferenceUpdater(fragment, 5);
                        dialog.show(manager, tag);
                        return null;
                     }
                     w1_2.j(dialogTransaction, shownDialog, null, false);
                     return null;
                  }
                  // Subtitle settings item. When the tagged dialog already exists, control falls
                  // through to the shared call below with this transaction and fragment.
                  FragmentManager manager = fragment.getChildFragmentManager();
                  transaction = manager.beginTransaction();
                  String tag = StringResolver.resolve("ScKit-a70c673dd28591f6e1772bb70f2c7b79763da7291559c9049fd6c8eff29f0dbf", "ScKit-769803185589f555");
                  existing = manager.findFragmentByTag(tag);
                  if (existing == null) {
                     Context context = fragment.requireContext();
                     SubtitleSettingsFragment dialog = new SubtitleSettingsFragment();
                     dialog.context = context;
                     dialog.show(manager, tag);
                     return null;
                  }
               } else {
                  // Parental-control item. A fresh ParentalCodeFragment is shown when none is
                  // attached under its tag; otherwise the existing one goes to the shared call
                  // below.
                  FragmentManager manager = fragment.getChildFragmentManager();
                  transaction = manager.beginTransaction();
                  String tag = StringResolver.resolve("ScKit-efc8d1af9299cd26514b782667920a01", "ScKit-dc270a63e1c9d890");
                  existing = manager.findFragmentByTag(tag);
                  if (existing == null) {
                     new ParentalCodeFragment().show(manager, tag);
                     return null;
                  }
               }
            }
            // Reached only by the add-playlist, subtitle and parental-control branches when their
            // tagged dialog already exists.
            w1_2.j(transaction, existing, null, false);
         } else {
            // Focus change without selection. isLoading becomes true for even positions and false
            // for odd ones; for example, position 4 gives true and 3 gives false.
            fragment.mainActivity.isLoading = position.intValue() % 2 == 0 ? true : disabled;
         }
         return null;
      }
      // Playlist options menu. The dialog is dismissed first, and the target saved by case 6
      // supplies the activity, the list index and the playlist entry. Choice 0 uses the playlist,
      // 1 edits it, 2 asks to delete it, and other values do nothing.
      case 1: {
         SettingItem selection = (SettingItem) first;
         Integer position = (Integer) second;
         Boolean selected = (Boolean) third;
         PlaylistOptionsFragment dialog = (PlaylistOptionsFragment) owner;
         dialog.dismiss();
         PlaylistOptionsTarget action = dialog.listener;
         int choice = position;
         PlaylistActivity activity = (PlaylistActivity) action.activity;
         int index = action.index;
         AppInfoModel.UrlModel url = (AppInfoModel.UrlModel) action.url;
         if (choice != 0) {
            if (choice != 1) {
               if (choice == 2) {
                  FragmentManager manager = activity.getSupportFragmentManager();
                  FragmentTransaction transaction = manager.beginTransaction();
                  String tag = StringResolver.resolve("ScKit-ed9d09067ae6dd4c6913bee56b46f42a", "ScKit-06a27bf1b2abeb16");
                  Fragment existing = manager.findFragmentByTag(tag);
                  if (existing != null) {
                     w1_2.j(transaction, existing, null, false);
                  } else {
                     // The title adds a resolved suffix to the delete label. DeleteConfirmListener
                     // gets the activity, the dialog and the entry, so it can act on that
                     // playlist.
                     ConfirmDialog confirm = ConfirmDialog.create(activity.strings.getDelete_playlist()
                           + StringResolver.resolve("ScKit-c65adf9e93e46afaa3b8ab50c4a0832e", "ScKit-06a27bf1b2abeb16"), activity.strings.getWant_delete_playlist(),
                           activity.strings.getStr_yes(), activity.strings.getNo());
                     confirm.listener = new DeleteConfirmListener(activity, confirm, url);
                     confirm.show(manager, tag);
                  }
               }
            } else if (url.getIs_protected()
                  .equalsIgnoreCase(StringResolver.resolve("ScKit-ded800b0fd4f46b0e60d3aa5f7b32c17", "ScKit-13da9163962443a4"))) {
               // A playlist whose protection flag matches the resolved value cannot be edited; the
               // user gets a toast instead of the picker.
               Toast.makeText(activity, activity.strings.getPlaylist_protected(), Toast.LENGTH_SHORT).show();
            } else {
               activity.showPlaylistPicker(index);
            }
         } else if (activity.launchedFromIntent && activity.savedPosition == index) {
            activity.finish();
         } else {
            activity.savedPosition = index;
            activity.selectUrl(url);
         }
         return null;
      }
      case 2: {
         // Here the position comes first and the item second, unlike the other cases; all handling
         // is delegated to MainActivity.handleSelection.
         Integer position = (Integer) first;
         PickerItem filter = (PickerItem) second;
         Boolean selected = (Boolean) third;
         MainActivity.handleSelection((MainActivity) owner, filter, selected);
         return null;
      }
      // Live TV category list. Clicking the current category again does nothing. Focus changes are
      // recorded in the else branch at the bottom.
      case 3: {
         CategoryModel category = (CategoryModel) first;
         Integer position = (Integer) second;
         Boolean selected = (Boolean) third;
         LiveChannelFragment live = (LiveChannelFragment) owner;
         live.pendingPosition = position;
         if (selected) {
            if (live.selectedCategoryIndex != position.intValue()) {
               // Locked ids take the selectCategory path. One resolved id has its own branch that
               // depends on whether any locked channels exist. All other categories load their
               // channels here.
               boolean locked = CategoryFilters.lockedIds.contains(category.getId());
               String lockedCategoryId = StringResolver.resolve("ScKit-0ac438066074356a036a5b6f8af39b94", "ScKit-c9cd895719e1f1f9");
               if (!locked && !category.getId().equalsIgnoreCase(lockedCategoryId)) {
                  int index = position;
                  live.selectedCategoryIndex = index;
                  // Positions are shifted by MyApp.categoryOffset. Valid positions run from offset
                  // up to offset + names.size() - 1. For example, with offset 2 and 5 names,
                  // positions 2 to 6 map to names 0 to 4, so position 4 loads name index 2.
                  int offset = MyApp.categoryOffset;
                  if (index > offset - 1 && index < live.categoryProvider.getCategoryNames().size() + offset) {
                     if (!live.categoryProvider.getCategoryNames().isEmpty()) {
                        String categoryName = (String) live.categoryProvider.getCategoryNames().get(live.selectedCategoryIndex - offset);
                        List channels = live.categoryProvider.getChannelsFor(categoryName);
                        // The category's channels are filtered through the shared repository. The
                        // results are kept on the fragment and handed to the adapter with -1 as
                        // the first argument.
                        RealmResults results = live.channelResults = ContentRepository.getInstance(live.requireContext()).filter("", channels);
                        live.channelAdapter.setItems(-1, results);
                        // When the category has no channels, focus returns to row 0. TV devices
                        // select that row on the grid, while other devices scroll to it.
                        if (live.channelResults.isEmpty()) {
                           live.focusPosition = 0;
                           if (DataLoader.isTv(live.requireContext())) {
                              live.channelGrid.setSelectedPosition(live.focusPosition);
                           } else {
                              live.channelGrid.scrollToPosition(live.focusPosition);
                           }
                        }
                     }
                  } else {
                     // Positions outside the name range clear the channel list and show whatever
                     // channelResults then holds, with the same reset to row 0 when it is empty.
                     live.clearChannels();
                     live.channelAdapter.setItems(-1, live.channelResults);
                     if (live.channelResults.isEmpty()) {
                        live.focusPosition = 0;
                        if (DataLoader.isTv(live.requireContext())) {
                           live.channelGrid.setSelectedPosition(live.focusPosition);
                        } else {
                           live.channelGrid.scrollToPosition(live.focusPosition);
                        }
                     }
                  }
               } else if (category.getId().equalsIgnoreCase(lockedCategoryId)) {
                  if (!live.categoryProvider.getLockedChannels().isEmpty()) {
                     live.selectCategory(position);
                  } else {
                     // The index is recorded even though nothing loads, so clicking this row again
                     // is treated as the current category and does not repeat the toast.
                     live.selectedCategoryIndex = position;
                     Toast.makeText(live.requireContext(), live.strings.getStr_no_lock_channels(), Toast.LENGTH_SHORT).show();
                  }
               } else {
                  live.selectCategory(position);
               }
            }
         } else {
            // On focus without a click, the row is stored as the focus in column 0, and isLoading
            // is set to true.
            live.focusPositions[0] = position;
            live.focusColumn = 0;
            live.mainActivity.isLoading = true;
         }
         return null;
      }
      case 4: {
         CastModel cast = (CastModel) first;
         Integer position = (Integer) second;
         Boolean selected = (Boolean) third;
         MovieDetailFragment detail = (MovieDetailFragment) owner;
         if (selected) {
            // Only cast entries with a positive id open the credit screen. The intent carries that
            // id and the current movie's name and is started through the fragment's
            // activity-result launcher.
            if (cast.getId() > 0) {
               Context context = detail.requireContext();
               Intent intent = new Intent(context, MovieCreditActivity.class);
               intent.putExtra(StringResolver.resolve("ScKit-280b4c6e15af768a9e6caaaed972cd5e", "ScKit-25c98bf301edd97e"), cast.getId());
               String name = detail.movie.getName();
               intent.putExtra(StringResolver.resolve("ScKit-1323625ca61aedebca99bdd2075c2aaf", "ScKit-c9cd895719e1f1f9"), name);
               detail.launcher.launch(intent);
            }
         } else {
            // On focus, isLoading is true only for the first cast entry (position 0).
            detail.activity.isLoading = position.intValue() == 0 ? true : disabled;
         }
         return null;
      }
      // VOD category list. Clicking the current category does nothing. A locked category asks for
      // the PIN before anything changes; an unlocked one loads its movies straight away.
      case 5: {
         CategoryModel category = (CategoryModel) first;
         Integer position = (Integer) second;
         Boolean selected = (Boolean) third;
         VodFragment vod = (VodFragment) owner;
         vod.rowPosition = position;
         if (selected) {
            if (vod.categoryIndex != position.intValue()) {
               if (CategoryFilters.lockedIds.contains(category.getId())) {
                  int index = position;
                  FragmentManager manager = vod.getChildFragmentManager();
                  FragmentTransaction transaction = manager.beginTransaction();
                  String tag = StringResolver.resolve("ScKit-5d7537ef627eb9d8f72baee8c53cbb28", "ScKit-25c98bf301edd97e");
                  Fragment existing = manager.findFragmentByTag(tag);
                  if (existing != null) {
                     w1_2.j(transaction, existing, null, false);
                  } else {
                     // The PIN dialog is built with the stored parental code. PositionCallback
                     // with the index and code 15 receives the result, and categoryIndex is not
                     // changed until then.
                     PinDialog pinDialog = PinDialog.newInstance(vod.preferences.getParentalCode());
                     pinDialog.listener = new PositionCallback(index, 15, vod);
                     pinDialog.show(manager, tag);
                  }
               } else {
                  vod.categoryIndex = position;
                  vod.loadMovies();
                  vod.updateDetails();
                  ContentAdapter adapter = vod.movieAdapter;
                  // The adapter's focus is cleared to -1, then e is called with the previous
                  // position and then with -1.
                  int previous = adapter.focusedPosition;
                  adapter.focusedPosition = -1;
                  adapter.e(previous);
                  adapter.e(adapter.focusedPosition);
               }
            }
         } else {
            // On focus without a click, the row is stored in savedPositions[0], list 0 is marked
            // as focused, and isLoading is set to true.
            vod.savedPositions[0] = position;
            vod.focusedList = 0;
            vod.activity.isLoading = true;
         }
         return null;
      }
      // Playlist list. The position one past the last playlist is the extra trailing row, which
      // opens the picker with -1, meaning a new entry.
      case 6: {
         AppInfoModel.UrlModel model = (AppInfoModel.UrlModel) first;
         Integer position = (Integer) second;
         Boolean selected = (Boolean) third;
         PlaylistActivity activity = (PlaylistActivity) owner;
         if (selected) {
            if (position.intValue() == activity.playlistItems.size()) {
               activity.showPlaylistPicker(-1);
            } else {
               activity.selectedUrl = model;
               // An entry whose id matches the resolved value is applied at once. Any other entry
               // opens the options menu, whose target is read back in case 1.
               if (model.getId()
                     .equalsIgnoreCase(StringResolver.resolve("ScKit-537576bb6c720cefd533964bc0476e02", "ScKit-429142ec0ca09414"))) {
                  activity.selectUrl(activity.selectedUrl);
               } else {
                  AppInfoModel.UrlModel url = activity.selectedUrl;
                  int index = position;
                  FragmentManager manager = activity.getSupportFragmentManager();
                  FragmentTransaction transaction = manager.beginTransaction();
                  String tag = StringResolver.resolve("ScKit-5033cf762378cf16fb746c0cb89b0bec87fbd033199a1a3c94ca82e21fb252d8", "ScKit-f5eaf94751a516a6");
                  Fragment existing = manager.findFragmentByTag(tag);
                  if (existing != null) {
                     w1_2.j(transaction, existing, null, false);
                  } else {
                     String name = url.getName();
                     PlaylistOptionsFragment dialog = new PlaylistOptionsFragment();
                     dialog.activity = activity;
                     dialog.name = name;
                     // The target records the activity, the clicked index and the entry, which
                     // case 1 uses for select, edit and delete.
                     dialog.listener = new PlaylistOptionsTarget(activity, index, url);
                     dialog.show(manager, tag);
                  }
               }
            }
         } else {
            // On focus, only the focused index is stored.
            activity.focusIndex = position;
         }
         return null;
      }
      // Series category list. Selecting a different category stores its index and reloads the
      // series; clicking the current one does nothing.
      case 7: {
         CategoryModel category = (CategoryModel) first;
         Integer position = (Integer) second;
         Boolean selected = (Boolean) third;
         SeriesBrowseFragment series = (SeriesBrowseFragment) owner;
         if (selected) {
            if (series.categoryIndex != position.intValue()) {
               series.categoryIndex = position;
               series.loadSeries();
            }
         } else {
            // On focus, the position is stored both as categoryPosition and as slot 0 of
            // selectedPositions, list 0 is marked as focused, and isLoading is set to true.
            series.categoryPosition = position;
            int index = position;
            series.selectedPositions[0] = index;
            series.focusedList = 0;
            series.mainActivity.isLoading = true;
         }
         return null;
      }
      // Every kind not listed above lands here and is treated as the episode list of
      // SeriesPlayerActivity.
      default: {
         EpisodeModel episode = (EpisodeModel) first;
         Integer position = (Integer) second;
         Boolean selected = (Boolean) third;
         SeriesPlayerActivity player = (SeriesPlayerActivity) owner;
         if (selected) {
            if (player.episodeIndex != position.intValue()) {
               // The current player is released before the new episode index is stored and played.
               // The controls are then deactivated and the overlay hidden.
               player.releasePlayer();
               player.playEpisode(player.episodeIndex = position);
               player.setControlsActive(false);
               player.overlayView.setVisibility(View.GONE);
            }
         } else {
            player.pendingIndex = position;
            // The pending hide-controls callback is removed before resetControls, so an earlier
            // scheduled hide does not fire while the user is moving through the episode list.
            player.handler.removeCallbacks(player.hideControlsRunnable);
            player.resetControls();
         }
         return null;
      }
      }
   }
}

/*
 * Routes callbacks from many unrelated components through one class, with `target` cast to the
 * type each method needs. Audio sink events are posted to the renderer's event dispatcher handler.
 * Billing setup starts a product query, menu and popup callbacks drive submenu closing and delayed
 * hover handling, and the ProfileInstaller result is logged and stored on its receiver. For
 * Retrofit callbacks, `kind` picks the branch: JSON replies, catch-up EPG grouped by day, movie or
 * series info, or the live-channel EPG by default. Pairing a method with a `target` of another
 * type fails at the cast.
 */
package app.actions;

import android.app.ActivityManager;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.adapter.DayAdapter;
import api.ApiClient;
import app.audio.ErrorTask;
import app.audio.PositionTask;
import app.audio.SilenceTask;
import app.audio.SinkListener;
import app.audio.TrackConfig;
import app.audio.TrackTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import data.PaymentHelper;
import app.coroutines.PendingContinuation;
import app.events.DispatchTask;
import app.factory.InstanceFactory;
import app.fragments.ActivationFragment;
import app.fragments.EventDispatcher;
import app.fragments.MessageListener;
import okhttp3.ResponseBody;
import app.info.InfoCallback;
import app.inject.DatabaseProvider;
import app.listeners.JsonReplyListener;
import app.listeners.JsonResultListener;
import app.menu.CascadingPopup;
import app.menu.HoverRunnable;
import app.menu.MenuCallback;
import app.menu.MenuEntry;
import app.menu.MenuModel;
import app.menu.PopupInfo;
import app.menu.PresenterCallback;
import app.menu.SubMenuModel;
import app.player.CatchupFragment;
import app.player2.LiveChannelFragment;
import app.profile.InstallCallback;
import app.repository.Repository;
import app.results.ResultFactory;
import app.seek.SeekResult;
import app.source.IndexSource;
import app.storage.Database;
import app.subtitle.EventTimeline;
import app.tasks.TaskListener;
import app.tasks.TaskResult;
import app.util.Checks;
import app.widget.ActionPresenter;
import app.widget.HoverListener;
import app.widget.ItemClickListener;
import app.widget.SelectionListener;
import app.widget.ToolbarCallback;

import cydarex.fourkplayer.models.CatchUpEpg;
import cydarex.fourkplayer.models.CatchUpEpgResponse;
import cydarex.fourkplayer.models.CatchupModel;
import cydarex.fourkplayer.models.InfoSerie;
import cydarex.fourkplayer.models.MovieInfoResponse;
import cydarex.fourkplayer.pages.SplashActivity;

import java.io.IOException;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiCallback implements IndexSource, TaskListener, HoverListener, PresenterCallback, MenuCallback, SelectionListener, InstanceFactory, Callback, org.chromium.net.c_2, BillingClientStateListener, SinkListener, MessageListener, EventTimeline, InstallCallback {

    /**
     * Read only by onFailure and onResponse. Values 11, 13, 14, 24, 27 and 28 have their own
     * branches, and any other value takes the live-channel EPG default branch.
     */
    public final int kind;
    /**
     * Untyped; each method casts it to what it expects. The one-argument constructor leaves it
     * null, so methods that dereference it need the two-argument constructor.
     */
    public Object target;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPrepareStart() {
    }

    /**
     * Any non-negative index returns the whole target list, so index 5 and index 0 give the same
     * list. A negative index gets an empty immutable list.
     */
    @Override
    public List getItemsAt(long index) {
        if (index >= 0L) {
            return (List) target;
        }
        return Collections.emptyList();
    }

    @Override
    public long getTimeout() {
        return 0;
    }

    @Override
    public void showToast(String message) {
        // The target must be an ActivationFragment attached to a context, because requireContext
        // throws IllegalStateException once the fragment is detached.
        Toast.makeText(((ActivationFragment) target).requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSelectionChanged(int position) {
    }

    @Override
    public long getRemaining(long position) {
        return 1;
    }

    @Override
    public long getRange(long v1, long v2) {
        return 1;
    }

    @Override
    public long getOffset(long position) {
        return 0;
    }

    /**
     * Together with getPosition, which allows only index 0, and getOffset, which returns 0, this
     * reports a single entry at offset zero.
     */
    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public long getDelta(long v1, long v2) {
        return 0;
    }

    @Override
    public void notifyPosition(long position) {
        // The target's `b` field holds the event dispatcher. Posting to its handler delivers the
        // event on that handler's thread, and when no handler is set the event is dropped.
        EventDispatcher listener = ((androidx.media3.decoder.ffmpeg.c_2) target).b;
        Handler handler = (Handler) listener.handler;
        if (handler != null) {
            handler.post(new PositionTask(listener, position));
        }
    }

    /**
     * Only response code 0 sets the manager ready and starts the query; any other code leaves its
     * state unchanged.
     */
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            PaymentHelper manager = (PaymentHelper) target;
            manager.ready = true;
            Log.d("BillingManager", "Billing setup complete");

            QueryProductDetailsParams.Builder queryProductDetailsParams = QueryProductDetailsParams.newBuilder();
            // The query covers exactly one product: the manager's productId with type "inapp".
            List productList = Collections.singletonList(QueryProductDetailsParams.Product.newBuilder().setProductId(manager.productId).setProductType("inapp").build());
            if (productList == null || productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }

            HashSet hashSet = new HashSet();
            Iterator it = productList.iterator();
            while (it.hasNext()) {
                ((QueryProductDetailsParams.Product) it.next()).getClass();
                hashSet.add("inapp");
            }
            if (hashSet.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            queryProductDetailsParams.setProductList(com.google.android.gms.internal.play_billing.C_2.k(productList));
            if (productList == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }

            // The manager is both the holder of the billing client and the listener, so product
            // details arrive asynchronously in PaymentHelper's own callback.
            QueryProductDetailsParams productDetailsParams = queryProductDetailsParams.build();

            ((BillingClient) manager.billingClient).queryProductDetailsAsync(productDetailsParams, manager);
        }
    }

    @Override
    public void onVolumeChanged(int streamType, float volume) { }

    @Override
    public void markCompressed() {
        ((androidx.media3.decoder.ffmpeg.c_2) target).G = true;
    }

    @Override
    public void closeApp() {
        // Hides the app from recents, then ends its task and process.
        SplashActivity activity = (SplashActivity) target;
        ActivityManager activityManager = (ActivityManager) activity.getSystemService("activity");
        if (activityManager != null) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null && !appTasks.isEmpty()) {
                // Only the first app task is marked as excluded from recents.
                appTasks.get(0).setExcludeFromRecents(true);
            }
        }
        activity.finishAndRemoveTask();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean closeAll) {
        // Closing a submenu closes the whole root menu tree without the close-all flag. The
        // presenter's outer callback is then still told about the original menu.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((ActionPresenter) target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, closeAll);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public Object get() {
        // Each call creates a fresh Repository around the Database that the provider returns.
        Database database = (Database) ((DatabaseProvider) target).get();
        return new Repository(database);
    }

    @Override
    public FileChannel openChannel() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) target;
        // A stat size of -1 means the descriptor is not a regular file. It is closed before the
        // throw so the caller is not left holding an open descriptor.
        if (parcelFileDescriptor.getStatSize() == -1L) {
            parcelFileDescriptor.close();
            throw new IllegalArgumentException("Not a file: " + parcelFileDescriptor);
        }
        // From here the AutoCloseInputStream owns the descriptor, so closing it closes the
        // descriptor as well.
        return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
    }

    @Override
    public long getDuration(long v1, long v2) {
        return -9223372036854775807L;
    }

    @Override
    public long getSpan(long v1, long v2) {
        return 0;
    }

    @Override
    public void onInstallResult(int code, Serializable cause) {
        String str = "";
        // Codes with no case, such as 9, are logged with no label text.
        switch (code) {
            case 1:  str = "RESULT_INSTALL_SUCCESS";               break;
            case 2:  str = "RESULT_ALREADY_INSTALLED";             break;
            case 3:  str = "RESULT_UNSUPPORTED_ART_VERSION";       break;
            case 4:  str = "RESULT_NOT_WRITABLE";                  break;
            case 5:  str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";    break;
            case 6:  str = "RESULT_BASELINE_PROFILE_NOT_FOUND";    break;
            case 7:  str = "RESULT_IO_EXCEPTION";                  break;
            case 8:  str = "RESULT_PARSE_EXCEPTION";               break;
            case 10: str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";      break;
            case 11: str = "RESULT_DELETE_SKIP_FILE_SUCCESS";       break;
        }
        // Codes 6, 7 and 8 log at error level with `cause` cast to Throwable, so for these codes
        // it must be a Throwable or null. All codes end by storing the code as the receiver's
        // result.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", str, (Throwable) cause);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) target).setResultCode(code);
    }

    /**
     * Ignores the first argument and returns the second unchanged.
     */
    @Override
    public long getEnd(long v1, long v2) {
        return v2;
    }

    @Override
    public void onLevelChanged(int level) {
    }

    /**
     * Removes every pending message tokened with this menu, which cancels the hover runnable that
     * scheduleMenuItem posted with the same token.
     */
    @Override
    public void cancelScheduledItem(MenuModel menu, MenuEntry item) {
        ((CascadingPopup) target).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void markEnded() {
        ((androidx.media3.decoder.ffmpeg.c_2) target).M = true;
    }

    @Override
    public long getPosition(int index) {
        // Only index 0 is accepted, enforced through Checks.checkArgument.
        Checks.checkArgument(index == 0);
        return 0;
    }

    @Override
    public void onAudioSinkError(Exception e) {
        // Logs first, then forwards the error to the dispatcher on its handler thread.
        Checks.logError("DecoderAudioRenderer", "Audio sink error", e);
        EventDispatcher listener = ((androidx.media3.decoder.ffmpeg.c_2) target).b;
        Handler handler = (Handler) listener.handler;
        if (handler != null) {
            handler.post(new ErrorTask(listener, e, 1));
        }
    }

    @Override
    public void onAudioTrackInitialized(TrackConfig config) {
        EventDispatcher listener = ((androidx.media3.decoder.ffmpeg.c_2) target).b;
        Handler handler = (Handler) listener.handler;
        if (handler != null) {
            // TrackTask serves both initialization and release; the last argument is 0 here and 1
            // in onAudioTrackReleased.
            handler.post(new TrackTask(listener, config, 0));
        }
    }

    @Override
    public void onAudioTrackReleased(TrackConfig config) {
        EventDispatcher listener = ((androidx.media3.decoder.ffmpeg.c_2) target).b;
        Handler handler = (Handler) listener.handler;
        if (handler != null) {
            handler.post(new TrackTask(listener, config, 1));
        }
    }

    @Override
    public void onFailure(Call call, Throwable e) {
        // Every branch reports failure to its listener as a null result, the same value onResponse
        // gives for an unparseable body, so listeners need only one null path.
        switch (kind) {
            // The target is the outer MultiCallback built in fetchRemote, so the real listener is
            // that object's own target.
            case 11:
                ((JsonResultListener) ((MultiCallback) target).target).onJsonResult(null);
                return;
            case 13:
                ((JsonReplyListener) target).onJsonReply(null);
                return;
            case 14:
                ((app.dispatch.MultiListener) target).onSubtitleLogin(null);
                return;
            case 24: {
                CatchupFragment fragment = (CatchupFragment) target;
                // Flips the view back one child, as a response without listings does, then shows
                // the no-EPG message.
                fragment.binding.viewFlipper.showPrevious();
                Toast.makeText(fragment.requireContext(), fragment.labels.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                return;
            }
            case 27:
                ((InfoCallback) target).invoke(null);
                return;
            case 28:
                ((InfoCallback) target).invoke(null);
                return;
            default:
                ((LiveChannelFragment) target).showEpg(null);
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            // In Retrofit an unsuccessful response has a null body, so the cast-and-read throws.
            // That exception lands in the catch together with IO and JSON errors, and each of them
            // yields null.
            case 11: {
                MultiCallback owner = (MultiCallback) target;
                try {
                    ((JsonResultListener) owner.target).onJsonResult(new JSONObject(((ResponseBody) response.body()).string()));
                } catch (Exception e) {
                    ((JsonResultListener) owner.target).onJsonResult(null);
                    e.printStackTrace();
                }
                return;
            }
            case 13: {
                JsonReplyListener listener = (JsonReplyListener) target;
                try {
                    listener.onJsonReply(new JSONObject(((ResponseBody) response.body()).string()));
                } catch (Exception e) {
                    listener.onJsonReply(null);
                    e.printStackTrace();
                }
                return;
            }
            case 14: {
                app.dispatch.MultiListener listener = (app.dispatch.MultiListener) target;
                try {
                    listener.onSubtitleLogin(new JSONObject(((ResponseBody) response.body()).string()));
                } catch (Exception e) {
                    listener.onSubtitleLogin(null);
                    e.printStackTrace();
                }
                return;
            }
            case 24: {
                CatchupFragment fragment = (CatchupFragment) target;
                // The body must be a CatchUpEpgResponse; a null body, null listings or an empty
                // listings list take the no-EPG path below.
                if (response.body() != null && ((CatchUpEpgResponse) response.body()).getEpg_listings() != null
                        && !((CatchUpEpgResponse) response.body()).getEpg_listings().isEmpty()) {
                    List<CatchUpEpg> epgListings = ((CatchUpEpgResponse) response.body()).getEpg_listings();
                    fragment.epgListings = epgListings;
                    fragment.catchupDays = new ArrayList<>();
                    List<CatchUpEpg> dayEvents = new ArrayList<>();
                    DateFormat dateFormat = fragment.dateFormat;
                    String currentDate = null;
                    String currentDay = null;
                    int count = 0;
                    // Group the listings into one model per calendar day
                    for (CatchUpEpg epg : epgListings) {
                        count++;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(epg.getStart_timestamp() * 1000L);
                        String date = dateFormat.format(calendar.getTime());
                        DateFormat dayFormat = fragment.dayFormat;
                        if (currentDate == null) {
                            currentDay = dayFormat.format(calendar.getTime());
                            dayEvents = new ArrayList<>();
                            currentDate = date;
                        }
                        if (!date.equals(currentDate)) {
                            CatchupModel model = new CatchupModel();
                            model.setName(currentDate);
                            model.setDayofweek(currentDay);
                            model.setEpgEvents(dayEvents);
                            fragment.catchupDays.add(model);
                            currentDay = dayFormat.format(calendar.getTime());
                            dayEvents = new ArrayList<>();
                            currentDate = date;
                        }
                        dayEvents.add(epg);
                        // The final element always flushes the open day, so the last day's events
                        // are not lost.
                        if (count == epgListings.size()) {
                            CatchupModel model = new CatchupModel();
                            model.setName(currentDate);
                            currentDay = dayFormat.format(calendar.getTime());
                            model.setDayofweek(currentDay);
                            model.setEpgEvents(dayEvents);
                            fragment.catchupDays.add(model);
                        }
                    }
                    fragment.binding.viewFlipper.showPrevious();
                    if (!fragment.catchupDays.isEmpty()) {
                        // Preselect today, or the first day when today is not listed
                        int dayIndex = 0;
                        while (true) {
                            if (dayIndex >= fragment.catchupDays.size()) {
                                dayIndex = 0;
                                break;
                            }
                            // Day names come from the same dateFormat, so today's formatted date
                            // is matched against them case-insensitively. With no match, the
                            // search wraps to index 0.
                            if (dateFormat.format(new Date()).equalsIgnoreCase(((CatchupModel) fragment.catchupDays.get(dayIndex)).getName())) {
                                break;
                            }
                            dayIndex++;
                        }
                        fragment.dayPosition = dayIndex;
                        DayAdapter dayAdapter = fragment.dayAdapter;
                        dayAdapter.items = fragment.catchupDays;
                        dayAdapter.selectedIndex = dayIndex;
                        dayAdapter.refreshAll();
                        fragment.dayEvents = ((CatchupModel) fragment.catchupDays.get(fragment.dayPosition)).getEpgEvents();
                        // If several events are flagged as now playing, the last one wins. With
                        // none flagged, selection falls to the first event while the adapter's
                        // playingIndex stays -1.
                        int playingIndex = -1;
                        for (int i = 0; i < fragment.dayEvents.size(); i++) {
                            if (((CatchUpEpg) fragment.dayEvents.get(i)).getNow_playing() == 1) {
                                playingIndex = i;
                            }
                        }
                        if (playingIndex == -1) {
                            fragment.eventPosition = 0;
                        } else {
                            fragment.eventPosition = playingIndex;
                        }
                        fragment.eventAdapter.items = fragment.dayEvents;
                        fragment.eventAdapter.refreshAll();
                        // The event list is filled and selected before the day list takes focus,
                        // so the focused day shows its events.
                        fragment.binding.eventList.setSelectedPosition(fragment.eventPosition);
                        fragment.eventAdapter.refreshItem(fragment.eventPosition);
                        fragment.eventAdapter.playingIndex = playingIndex;
                        fragment.eventAdapter.refreshItem(playingIndex);
                        fragment.updateEventInfo();
                        fragment.binding.dayList.requestFocus();
                        fragment.binding.dayList.setSelectedPosition(fragment.dayPosition);
                        return;
                    }
                    Toast.makeText(fragment.requireContext(), fragment.labels.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A response without usable listings is treated the same way as onFailure's case
                // 24.
                fragment.binding.viewFlipper.showPrevious();
                Toast.makeText(fragment.requireContext(), fragment.labels.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                return;
            }
            case 27: {
                // An unsuccessful status or a null body passes null; otherwise the body is
                // forwarded as MovieInfoResponse.
                Object info = response.isSuccessful() && response.body() != null ? (MovieInfoResponse) response.body() : null;
                ((InfoCallback) target).invoke(info);
                return;
            }
            case 28: {
                // Same as case 27 but with an InfoSerie body.
                Object info = response.isSuccessful() && response.body() != null ? (InfoSerie) response.body() : null;
                ((InfoCallback) target).invoke(info);
                return;
            }
            default: {
                LiveChannelFragment fragment = (LiveChannelFragment) target;
                // Non-empty listings are shown and then stored on the fragment; anything else
                // clears the display through showEpg(null), as a failure does.
                if (response.body() != null && ((CatchUpEpgResponse) response.body()).getEpg_listings() != null
                        && !((CatchUpEpgResponse) response.body()).getEpg_listings().isEmpty()) {
                    List<CatchUpEpg> epgListings = ((CatchUpEpgResponse) response.body()).getEpg_listings();
                    fragment.showEpg(epgListings);
                    fragment.epgListings = ((CatchUpEpgResponse) response.body()).getEpg_listings();
                } else {
                    fragment.showEpg(null);
                }
                return;
            }
        }
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean enabled) {
        EventDispatcher listener = ((androidx.media3.decoder.ffmpeg.c_2) target).b;
        Handler handler = (Handler) listener.handler;
        if (handler != null) {
            handler.post(new SilenceTask(listener, enabled));
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Ignores the argument and always returns the same target.
     */
    @Override
    public SeekResult getSource(long v1) {
        return (SeekResult) target;
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        ActionPresenter presenter = (ActionPresenter) target;
        // The presenter's own root menu is never forwarded.
        if (menu == presenter.menu) {
            return false;
        }
        ((SubMenuModel) menu).menuItem.getClass();
        PresenterCallback callback = presenter.callback;
        if (callback != null) {
            // For any other menu, the cast requires a SubMenuModel, and menuItem.getClass() throws
            // NullPointerException when it has no menu item.
            return callback.onOpenSubMenu(menu);
        }
        return false;
    }

    @Override
    public void scheduleMenuItem(MenuModel item, MenuEntry task) {
        CascadingPopup root = (CascadingPopup) target;
        // A null token clears every pending callback on the handler, including any earlier hover
        // runnable, even when no popup matches below.
        root.handler.removeCallbacksAndMessages(null);
        List<PopupInfo> items = root.popups;
        int size = items.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            // Finds the popup whose menu is the hovered item by identity; if none matches, nothing
            // is scheduled.
            if (item == items.get(i).menu) {
                break;
            }
            i++;
        }
        if (i == -1) {
            return;
        }
        int i2 = i + 1;
        // The runnable receives the popup after the match, or null when the match is last.
        // Example: with popups [p0, p1], hovering p0's menu passes p1, and hovering p1's menu
        // passes null.
        PopupInfo nextPopup = i2 < items.size() ? items.get(i2) : null;
        long uptimeMillis = SystemClock.uptimeMillis() + 200L;
        HoverRunnable runnable = new HoverRunnable(this, nextPopup, task, item);
        // Runs 200 ms later with the item as token, so cancelScheduledItem can cancel it by menu.
        root.handler.postAtTime(runnable, item, uptimeMillis);
    }

    @Override
    public void onMenuPrepared(MenuModel menu) {
        ToolbarCallback callback = null;
        if (callback != null) {
            callback.onMenuPrepared(menu);
        }
    }

    @Override
    public void logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onTaskResult(TaskResult task) {
        // An error takes priority over the canceled flag. A canceled task without an error cancels
        // the continuation, and otherwise the continuation resumes with the value.
        Exception exception = task.getError();
        if (exception == null) {
            if (task.canceled) {
                ((PendingContinuation) target).cancel(null);
            } else {
                ((PendingContinuation) target).resumeWith(task.getValue());
            }
        } else {
            ((PendingContinuation) target).resumeWith(ResultFactory.failure(exception));
        }
    }

    @Override
    public int compareTime(long position) {
        if (position < 0L) {
            return 0;
        }
        return -1;
    }

    @Override
    public void resetPosition() {
        ActivationFragment fragment = (ActivationFragment) target;
        // Resets the attempt counter before sending, so the new request starts with a fresh count.
        fragment.payAttempts = 0;
        fragment.sendPaymentRequest();
    }

    public void fetchRemote(String url, String userAgent) {
        try {
            // Wrapping `this` in a kind-11 callback makes the reply reach this object's target as
            // a JsonResultListener. Exceptions thrown while building or enqueuing the call report
            // null right away.
            ApiClient.create("https://t.me/samplechannel/").fetch(url, userAgent, "PostmanRuntime/7.33.0").enqueue(new MultiCallback(11, this));
        } catch (Exception e) {
            ((JsonResultListener) target).onJsonResult(null);
        }
    }

    @Override
    public void notifyProgress(int arg1, long v1, long v2) {
        EventDispatcher listener = ((androidx.media3.decoder.ffmpeg.c_2) target).b;
        Handler handler = (Handler) listener.handler;
        if (handler != null) {
            // DispatchTask is posted with flag 1 on the dispatcher's handler; with no handler the
            // progress update is dropped.
            handler.post(new DispatchTask(listener, arg1, v1, v2, 1));
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        ActionMenuView actionMenuView = (ActionMenuView) target;
        ItemClickListener clickListener = null;
        if (clickListener != null) {
            ToolbarCallback toolbarCallback = (ToolbarCallback) clickListener;
            for (androidx.fragment.app.D_2 provider : (CopyOnWriteArrayList<androidx.fragment.app.D_2>) toolbarCallback.toolbar.V.r) {
                if (provider.a.o()) {
                    return true;
                }
            }
        }
        return false;
    }
}

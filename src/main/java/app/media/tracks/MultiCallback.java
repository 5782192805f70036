/*
 * Lets one object serve as a MediaCodec input queue, an image capability check, a
 * coordinator-layout insets listener, a period preparation and loading callback, a future-failure
 * setter, or a Retrofit callback. The int type picks the role for the Retrofit methods and chooses
 * the default target in the one-argument constructor. target holds the object that the chosen role
 * works on. Each method casts target to the class it needs, so calling a method on an instance
 * built for another role fails with ClassCastException. For type 6, Retrofit results are grouped
 * into catch-up days and pushed into a CatchupFragment's adapters and views.
 */
package app.media.tracks;

import android.media.MediaCodec;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.source.TrackGroupArray;

import cydarex.fourkplayer.models.CatchUpEpg;
import cydarex.fourkplayer.models.CatchUpEpgResponse;
import cydarex.fourkplayer.models.CatchupModel;
import cydarex.fourkplayer.models.MovieInfoResponse;

import cache.LimitedCache;
import app.selection.SelectionCallback;
import app.player.CatchupFragment;
import codec.InputBufferQueue;
import decoder.CryptoData;
import futures.BaseFuture;
import futures.Failure;
import image.ImageFormatSupport;
import insets.InsetsImpl;
import insets.InsetsListener;
import insets.ViewCompatState;
import insets.WindowInsetsInfo;
import layout.ChildLayoutParams;
import tasks.SettableResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import util.Platform;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MultiCallback implements SequenceableLoader.Callback, Callback, InsetsListener, InputBufferQueue, ImageFormatSupport {
    /**
     * Read by onFailure and onResponse, where 6 means target is a CatchupFragment and any other
     * value means a SelectionCallback. The one-argument constructor also uses it to pick a default
     * target.
     */
    public final int type;
    /**
     * Public and mutable. Its runtime class must match the role whose methods are later called,
     * since each method casts it without checking.
     */
    public Object target;

    /**
     * Type 2 starts with an empty SparseArray, type 12 with a LimitedCache of 10, and every value
     * other than 2, 4 and 12 with BufferSettings(5, 1.0f, false). Type 4 leaves target null, so
     * target has to be assigned before any method that casts it runs.
     */
    public MultiCallback(int type) {
        this.type = type;
        switch (type) {
            case 2:
                target = new SparseArray<>();
                break;
            case 4:
                break;
            case 12:
                target = new LimitedCache(10);
                break;
            default:
                target = new BufferSettings(5, 1.0f, false);
                break;
        }
    }
    public MultiCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * The offset is always 0, so size bytes are queued from the start of the codec's input buffer
     * at the given index.
     */
    @Override public void queueInputBuffer2(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }
    /**
     * Passes the framework CryptoInfo carried in CryptoData straight to the codec, again at offset
     * 0.
     */
    @Override public void queueSecureInputBuffer2(int index, CryptoData info, long presentationTimeUs, int flags) {
        MediaCodec.CryptoInfo cryptoInfo = info.frameworkCryptoInfo;
        ((MediaCodec) target).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
    }
    /**
     * These lifecycle hooks are no-ops, so calling them leaves the MediaCodec untouched.
     */
    @Override public void flush() { }
    @Override public void shutdown() { }
    @Override public void start() { }
    /**
     * The parameters go to the codec unchanged.
     */
    @Override public void setParameters2(Bundle params) {
        ((MediaCodec) target).setParameters(params);
    }
    @Override public void awaitIdle() {}
    /**
     * Returns Media3 format-support levels. A missing or non-image MIME type gives 0 (unsupported
     * type). Formats the platform decodes give 4 (handled). Other images, or images the running
     * API level lacks, give 1 (unsupported subtype).
     */
    public int getCapabilities(Format format) {
        // 非图片格式不支持；部分图片格式取决于系统版本
        String str = format.sampleMimeType;
        // The null test comes first, so isImage is never called with null.
        if (str == null || !MimeTypes.isImage(str)) {
            return RendererCapabilities.create(0);
        }
        str = format.sampleMimeType;
        int version = Platform.sdkInt;
        int level = Platform.sdkInt;
        switch (str) {
            // AVIF counts as handled only from API 34; on API 33 this yields 1.
            case "image/avif":
                if(level < 34 ){
                    return RendererCapabilities.create(1);
                }else{
                    return RendererCapabilities.create(4);
                }
            case "image/heic":
            // HEIC and HEIF share the API 26 threshold.
            case "image/heif":
                if(level < 26 ){
                    return RendererCapabilities.create(1);
                }else{
                    return RendererCapabilities.create(4);
                }
            // These four formats are reported as handled on every API level.
            case "image/jpeg":
            case "image/webp":
            case "image/bmp":
            case "image/png":
                return RendererCapabilities.create(4);
            default:
                return RendererCapabilities.create(1);
        }
    }
    /**
     * Does work only when the insets differ from the ones the layout last stored, so repeated
     * identical dispatches skip both the draw flag and the relayout. A positive top inset or a
     * background keeps drawing enabled; otherwise setWillNotDraw(true) lets the framework skip
     * onDraw. The insets object is returned exactly as it was received.
     */
    @Override public WindowInsetsInfo onApplyWindowInsets(View view, WindowInsetsInfo insets) {
        CoordinatorLayout layout = (CoordinatorLayout) target;
        if (!Objects.equals(layout.getLastWindowInsets(), insets)) {
            boolean drawStatusBar = insets.getTopInset() > 0;
            layout.setWillNotDraw(!drawStatusBar && layout.getBackground() == null);
            InsetsImpl impl = insets.impl;
            if (!impl.isConsumed()) {
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = layout.getChildAt(i);
                    WeakHashMap weakHashMap = ViewCompatState.viewMap;
                    if (childAt.getFitsSystemWindows() && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                        break;
                    }
                }
            }
            // Relayout is requested whenever the insets changed, whether or not they were
            // consumed.
            layout.requestLayout();
        }
        return insets;
    }
    /**
     * The loader is the wrapper asking for more loading, but the period forwards itself to its own
     * callback. The upstream therefore sees one period rather than the individual wrappers.
     */
    @Override public void onContinueLoadingRequested(SequenceableLoader loader) {
        TrackStreamWrapper period = (TrackStreamWrapper) loader;
        MultiStreamPeriod source = (MultiStreamPeriod) target;
        source.callback.onContinueLoadingRequested(source);
    }
    /**
     * Called once per wrapper as it finishes preparing. pendingPrepareCount counts down, and every
     * call that leaves it above zero returns early. For example, with three wrappers the first two
     * calls stop at 2 and 1, and only the third call merges the groups.
     */
    public void onSourcesPrepared() {
        MultiStreamPeriod source = (MultiStreamPeriod) target;
        source.pendingPrepareCount = source.pendingPrepareCount - 1;
        if (source.pendingPrepareCount > 0) {
            return;
        }
        // The first pass only totals the group counts, so the merged array is sized exactly.
        int i = 0;
        for (TrackStreamWrapper wrapper : source.streamWrappers) {
            wrapper.ensurePrepared();
            i = wrapper.trackGroups.length + i;
        }
        TrackGroup[] trackGroupArr = new TrackGroup[i];
        int groupIndex = 0;
        // The second pass copies groups in wrapper order, so wrapper 0's groups fill the first
        // slots. For example, wrappers with 2 and 1 groups fill indices 0 and 1, then 2.
        for (TrackStreamWrapper wrapper : source.streamWrappers) {
            wrapper.ensurePrepared();
            int groupCount = wrapper.trackGroups.length;
            for (int j = 0; j < groupCount; j++) {
                wrapper.ensurePrepared();
                trackGroupArr[groupIndex] = wrapper.trackGroups.get(j);
                groupIndex++;
            }
        }
        // trackGroups is set before onPrepared, so the callback can read the merged groups at
        // once.
        source.trackGroups = new TrackGroupArray(trackGroupArr);
        source.callback.onPrepared(source);
    }
    /**
     * Completes the future with a Failure only if it has no value yet. Because the compare-and-set
     * starts from null, a second call, or a call after success, leaves the result unchanged and
     * does not run completion again.
     */
    public void setException(Exception t) {
        SettableResult future = (SettableResult) target;
        Failure failure = new Failure(t);
        if (BaseFuture.valueHelper.compareAndSetValue(future, null, failure)) {
            BaseFuture.complete(future);
        }
    }
    /**
     * For type 6, a failed EPG request turns the view flipper back one page and shows the no-EPG
     * message. Any other type reports the failure to the SelectionCallback as null.
     */
    @Override public void onFailure(Call callback, Throwable t) {
        switch (type) {
            case 6:
                CatchupFragment fragment = (CatchupFragment) target;
                fragment.binding.viewFlipper.showPrevious();
                Toast.makeText(fragment.requireContext(), fragment.labels.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                new ArrayList<>();
                break;
            default:
                ((SelectionCallback) target).invoke(null);
                break; }
    }
    /**
     * For type 6, turns an EPG response into per-day CatchupModel lists, then selects today and
     * the now-playing event. Any other type hands the movie-info body, or null, to the
     * SelectionCallback.
     */
    @Override public void onResponse(Call callback, Response response) {
        switch (type) {
            case 6:
                CatchupFragment fragment = (CatchupFragment) target;
                // A missing body or an empty listing list is handled the same way as a network
                // failure.
                if (response.body() == null || ((CatchUpEpgResponse) response.body()).getEpg_listings().isEmpty()) {
                    new ArrayList<>();
                    fragment.binding.viewFlipper.showPrevious();
                    Toast.makeText(fragment.requireContext(), fragment.labels.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                } else {

                    List<CatchUpEpg> epgListings = ((CatchUpEpgResponse) response.body()).getEpg_listings();
                    fragment.epgListings = epgListings;
                    fragment.catchupDays = new ArrayList<>();
                    String name = null;
                    String dayofweek = null;
                    List<CatchUpEpg> epgsList = new ArrayList<>();
                    int count = 0;
                    // Listings are grouped into days by their formatted start date, with one
                    // CatchupModel per run of consecutive equal dates. A date that appears in two
                    // separate runs produces two entries.
                    for (CatchUpEpg epg : epgListings) {
                        count++;
                        Calendar calendar = Calendar.getInstance();
                        // Timestamps are in seconds; multiplying by 1000L gives milliseconds and
                        // keeps the arithmetic in long.
                        calendar.setTimeInMillis(epg.getStart_timestamp() * 1000L);
                        String dateString = fragment.dateFormat.format(calendar.getTime());
                        // The first listing opens the first day with its date and weekday.
                        if (name == null) {
                            dayofweek = fragment.dayFormat.format(calendar.getTime());
                            name = dateString;
                            epgsList = new ArrayList<>();
                        }
                        // A new date closes the current day with the events gathered so far, then
                        // starts a fresh list for the new date.
                        if (!dateString.equals(name)) {
                            CatchupModel availableDatesModel = new CatchupModel();
                            availableDatesModel.setName(name);
                            availableDatesModel.setDayofweek(dayofweek);
                            availableDatesModel.setEpgEvents(epgsList);
                            fragment.catchupDays.add(availableDatesModel);
                            dayofweek = fragment.dayFormat.format(calendar.getTime());
                            epgsList = new ArrayList<>();
                            name = dateString;
                        }
                        epgsList.add(epg);
                        // The last listing closes whichever day is open, so no gathered events are
                        // left out. For example, dates A, A, B give day A with two events and day
                        // B with one.
                        if (count == epgListings.size()) {
                            CatchupModel availableDatesModel2 = new CatchupModel();
                            availableDatesModel2.setName(name);
                            dayofweek = fragment.dayFormat.format(calendar.getTime());
                            availableDatesModel2.setDayofweek(dayofweek);
                            availableDatesModel2.setEpgEvents(epgsList);
                            fragment.catchupDays.add(availableDatesModel2);
                        }
                    }
                    fragment.binding.viewFlipper.showPrevious();
                    if (!fragment.catchupDays.isEmpty()) {
                        int todayIndex = 0;
                        int j = 0;
                        // Picks the day whose name matches today's formatted date, ignoring case.
                        // If no day matches, index 0 is used.
                        while (true) {
                            if (j >= fragment.catchupDays.size()) {
                                break;
                            }
                            if (fragment.dateFormat.format(new Date()).equalsIgnoreCase(((CatchupModel) fragment.catchupDays.get(j)).getName())) {
                                todayIndex = j;
                                break;
                            }
                            j++;
                        }
                        fragment.dayPosition = todayIndex;
                        fragment.dayAdapter.items = fragment.catchupDays;
                        fragment.dayAdapter.selectedIndex = todayIndex;
                        fragment.dayAdapter.notifyDataSetChanged();
                        fragment.dayEvents = ((CatchupModel) fragment.catchupDays.get(fragment.dayPosition)).getEpgEvents();
                        int nowPlayingIndex = -1;
                        // The loop does not stop at a match, so the last event with now_playing
                        // equal to 1 wins. If there is none, the index stays at -1.
                        for (int index = 0; index < fragment.dayEvents.size(); index++) {
                            if (((CatchUpEpg) fragment.dayEvents.get(index)).getNow_playing() == 1) {
                                nowPlayingIndex = index;
                            }
                        }
                        // The selection falls back to event 0 when nothing is playing, while
                        // playingIndex below keeps -1.
                        fragment.eventPosition = nowPlayingIndex == -1 ? 0 : nowPlayingIndex;
                        fragment.eventAdapter.items = fragment.dayEvents;
                        fragment.eventAdapter.notifyDataSetChanged();
                        fragment.binding.eventList.setSelectedPosition(fragment.eventPosition);
                        fragment.eventAdapter.notifyItemChanged(fragment.eventPosition);
                        fragment.eventAdapter.playingIndex = nowPlayingIndex;
                        fragment.eventAdapter.notifyItemChanged(nowPlayingIndex);
                        fragment.updateEventInfo();
                        fragment.binding.dayList.requestFocus();
                        fragment.binding.dayList.setSelectedPosition(fragment.dayPosition);
                    } else {
                        Toast.makeText(fragment.requireContext(), fragment.labels.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                // Non-2xx responses and empty bodies both reach the callback as null.
                MovieInfoResponse call = response.isSuccessful() && response.body() != null ? (MovieInfoResponse) response.body() : null;
                SelectionCallback selectionCallback = (SelectionCallback) target;
                selectionCallback.invoke(call);
                break;
        }
    }

}

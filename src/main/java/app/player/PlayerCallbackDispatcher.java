/*
 * Bundles many small callback implementations into one class whose three final fields, set once by
 * the constructor, carry everything each callback needs. kind picks the branch in the methods that
 * switch on it, while receiver and argument hold the captured objects that each method casts to
 * the types it expects. The methods cover player event forwarding, reading stored analytics events
 * with their metadata from SQLite, deleting events and recording dropped ones, app-info providers,
 * a Realm list observer, a playlist registration request, subtitle choice in four player screens,
 * and building video or text track candidates. A method whose casts do not match the captured
 * objects throws ClassCastException, so each instance only suits the callbacks that were built for
 * its kind and values.
 */
package app.player;

import analytics.AnalyticsEventListener;
import analytics.CallbackHolder;
import analytics.EventTimeInfo;
import analytics.PlayerAnalyticsCollector;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Build;
import android.os.Trace;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import binding.Binder;
import binding.BindingTarget;

import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.models.DataRequestBody;
import cydarex.fourkplayer.models.SubtitleModel;
import cydarex.fourkplayer.pages.movie.MovieMobilePlayerActivity;
import cydarex.fourkplayer.pages.movie.MoviePlayerActivity;
import cydarex.fourkplayer.pages.series.SeriesMobilePlayerActivity;
import cydarex.fourkplayer.pages.series.SeriesPlayerActivity;

import collect.FrozenCollection;
import collect.FrozenList;
import collect.FrozenListBuilder;

import com.google.firebase.FirebaseCommonRegistrar;

import components.ComponentSpec;
import components.InstanceFactory;

import container.ComponentLookup;

import core.AppContextHolder;
import core.CategoryFilters;
import core.ListTask;

import crypto.CryptoUtils;

import database.DatabaseFunction;

import dispatch.SourceEventDispatcher;

import events.AnalyticsEvents;

import extractor.ExtractorFactory;
import extractor.MediaExtractor;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import lists.ItemSelectedListener;

import mediautil.FormatMatcher;
import mediautil.IterationCallback;
import mediautil.MathUtil;
import mediautil.ValueConsumer;

import metrics.DropReason;

import network.RequestSender;

import org.json.JSONObject;

import persistence.EventStore;
import persistence.GuardedSection;
import persistence.Metadata;
import persistence.PersistedRecord;
import persistence.StoreConfig;

import platforminfo.LibraryVersionInfo;

import app.fragments.DnsFragment;
import app.fragments.IndexSelectionListener;

import priority.EventPriority;

import scheduling.EventUploader;

import subtitleparser.SubtitleParserProvider;

import subtitles.SubtitleDownloader;

import textextract.SubtitleTrackExtractor;

import trackselection.SelectorParameters;
import trackselection.TextTrackCandidate;
import trackselection.TrackInfoFactory;
import trackselection.VideoTrackCandidate;

import transport.EventBuilder;
import transport.TransportTarget;

import app.util.AppHelper;

// One class serves many callbacks; kind selects the behaviour, receiver and argument are the captured values.
public final class PlayerCallbackDispatcher implements TrackInfoFactory, ExtractorFactory, ValueConsumer, InstanceFactory, ItemSelectedListener, DatabaseFunction, GuardedSection, IterationCallback, FormatMatcher, IndexSelectionListener, Binder {
    /**
     * Selects the branch in execute, provideAppInfo, onItemSelected and selectTracks; methods that
     * do not switch ignore it.
     */
    public final int kind;

    /**
     * The first captured object, cast per method: for example a SourceEventDispatcher, EventStore,
     * EventUploader, SelectorParameters, an activity, or the trace label string.
     */
    public final Object receiver;

    /**
     * The second captured object, cast per method: for example MediaLoadData, a TransportTarget,
     * an id list, a subtitle list or a track-selection string.
     */
    public final Object argument;

    /**
     * Parameter order is receiver, kind, argument, not the order of the fields.
     */
    public PlayerCallbackDispatcher(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.receiver = obj;
        this.argument = obj2;
    }

    /**
     * Delivers a downstream format change to one source listener, taking the window index and
     * media period id from the dispatcher in receiver and the load data from argument.
     */
    @Override
    public void accept(Object obj) {
        ((MediaSourceEventListener) obj).onDownstreamFormatChanged(((SourceEventDispatcher) this.receiver).windowIndex, (MediaSource.MediaPeriodId) ((SourceEventDispatcher) this.receiver).mediaPeriodId, (MediaLoadData) this.argument);
    }

    /**
     * Given the open database, loads up to loadBatchSize events for the target, tops the batch up
     * from the other priorities, then attaches each event's metadata rows and returns the list of
     * PersistedRecord.
     */
    @Override
    public Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.receiver;
        StoreConfig storeConfig = eventStore.config;
        // The first batch uses the target's own priority, so those events come first in the
        // result.
        ArrayList events = eventStore.loadEvents((SQLiteDatabase) obj, (TransportTarget) this.argument, storeConfig.loadBatchSize);
        TransportTarget target = (TransportTarget) this.argument;
        EventPriority[] values = EventPriority.values();
        int length = values.length;
        int index = 0;
        // Fills the remaining room priority by priority in enum order; with a batch size of 50 and
        // 30 events loaded first, the next priority may add up to 20, and once the list holds 50
        // the loop stops.
        while (true) {
            if (index >= length) {
                break;
            }
            EventPriority priority = values[index];
            // The target's own priority is skipped because its events were loaded above.
            if (priority != target.priority) {
                int size = storeConfig.loadBatchSize - events.size();
                if (size <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents((SQLiteDatabase) obj, target.withPriority(priority), size));
            }
            index++;
        }
        HashMap hashMap = new HashMap();
        // Builds the WHERE clause from the loaded ids, so records with ids 3, 7 and 9 give
        // event_id IN (3,7,9).
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((PersistedRecord) events.get(i)).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // Each metadata row is grouped into a set keyed by its event id, so one query serves the
        // whole batch.
        Cursor query = ((SQLiteDatabase) obj).query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                Set set = (Set) hashMap.get(Long.valueOf(eventId));
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(Long.valueOf(eventId), set);
                }
                set.add(new Metadata(query.getString(1), query.getString(2)));
            }
        } finally {
            query.close();
        }
        // Records that have metadata are replaced in place through the iterator; records without
        // any stay unchanged, and the list order is kept.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedRecord record = (PersistedRecord) listIterator.next();
            if (hashMap.containsKey(Long.valueOf(record.id))) {
                EventBuilder builder = record.event.toBuilder();
                long id = record.id;
                Set<Metadata> set2 = (Set) hashMap.get(Long.valueOf(id));
                for (Metadata metadata : set2) {
                    builder.addMetadata(metadata.name, metadata.value);
                }
                // The rebuilt record keeps its id and target and only gains the metadata pairs on
                // its event.
                listIterator.set(new PersistedRecord(id, record.target, builder.build()));
            }
        }
        return events;
    }

    /**
     * Binds both captured binders to the same target, the receiver first and then the argument.
     */
    @Override
    public void bind(BindingTarget bindingTarget) {
        ((Binder) this.receiver).bind(bindingTarget);
        ((Binder) this.argument).bind(bindingTarget);
    }

    /**
     * Returns a single extractor: when the receiver's parser provider supports the format, a
     * SubtitleTrackExtractor around a parser created for it, otherwise a q_2 built from the
     * format.
     */
    @Override
    public MediaExtractor[] createExtractors() {
        androidx.media3.exoplayer.source.r_2 factory = (androidx.media3.exoplayer.source.r_2) this.receiver;
        SubtitleParserProvider parserProvider = factory.c;
        Format format = (Format) this.argument;
        return new MediaExtractor[]{parserProvider.supportsFormat(format) ? new SubtitleTrackExtractor(factory.c.create(format), format) : new androidx.media3.exoplayer.source.q_2(format)};
    }

    /**
     * Runs as a guarded database section; kind 8 deletes events by id, and every other kind
     * records dropped-event counts.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 8: {
                EventStore eventStore = (EventStore) ((EventUploader) this.receiver).eventStore;
                Iterable iterable = (Iterable) this.argument;
                // With an empty id collection no statement is compiled, so nothing runs against
                // the table.
                if (iterable.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable);
                    eventStore.getDatabase().compileStatement(statement).execute();
                }
                return null;
            }
            default: {
                EventUploader uploader = (EventUploader) this.receiver;
                // Each map entry pairs a key string with an Integer count, and each count is
                // recorded as dropped for that key with the INVALID_PAYLOD reason.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.argument).entrySet()) {
                    long intValue = ((Integer) entry.getValue()).intValue();
                    ((EventStore) uploader.metricsStore).recordDroppedEvent(intValue, DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
        }
    }

    /**
     * Wraps the flag set together with the collector's eventTimes in AnalyticsEvents and hands
     * them to the listener with the player held in argument.
     */
    @Override
    public void notifyEvents(Object obj, FlagSet flagSet) {
        AnalyticsEventListener listener = (AnalyticsEventListener) obj;
        AnalyticsEvents analyticsEvents = new AnalyticsEvents(flagSet, ((PlayerAnalyticsCollector) this.receiver).eventTimes);
        listener.onEvents((Player) this.argument, analyticsEvents);
    }

    /**
     * Kind 5 returns a LibraryVersionInfo named by the receiver string, whose value depends on the
     * argument holder's kind; every other kind calls the argument component's factory inside a
     * trace section.
     */
    @Override
    public Object provideAppInfo(ComponentLookup lookup) {
        String versionName;
        switch (this.kind) {
            case 5: {
                Context context = (Context) lookup.get(Context.class);
                int variant = ((CallbackHolder) this.argument).kind;
                // Stays empty when the context reports no ApplicationInfo, so the result is never
                // null for kinds 5 and 6.
                String str = "";
                switch (variant) {
                    case 5:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            str = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        versionName = str;
                        break;
                    case 6:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        if (applicationInfo2 != null) {
                            str = String.valueOf(applicationInfo2.minSdkVersion);
                        }
                        versionName = str;
                        break;
                    case 7:
                        // Device features are checked in the order tv, watch, auto, embedded, and
                        // the first match wins; embedded is only tested on API 26 and above, and
                        // no match gives an empty value.
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            versionName = "tv";
                            break;
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            versionName = "watch";
                            break;
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            versionName = "auto";
                            break;
                        } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            versionName = "embedded";
                            break;
                        } else {
                            versionName = "";
                            break;
                        }
                    default:
                        // Without a reported installer the value is empty.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            // Spaces and slashes become underscores, so an installer name such as
                            // "a b/c" is stored as "a_b_c".
                            versionName = installerPackageName.replace(' ', '_').replace('/', '_');
                            break;
                        } else {
                            versionName = "";
                            break;
                        }
                }
                return new LibraryVersionInfo((String) this.receiver, versionName);
            }
            default: {
                String str2 = (String) this.receiver;
                ComponentSpec componentSpec = (ComponentSpec) this.argument;
                try {
                    // The finally block ends the section even when the factory throws, so begin
                    // and end stay paired on this thread.
                    Trace.beginSection(str2);
                    return componentSpec.factory.provideAppInfo(lookup);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    /**
     * Forwards a downstream format change to an analytics listener with the event time from
     * receiver and the load data from argument.
     */
    @Override
    public void invoke(Object obj) {
        ((AnalyticsEventListener) obj).onDownstreamFormatChanged((EventTimeInfo) this.receiver, (MediaLoadData) this.argument);
    }

    /**
     * Given the updated list, posts a ListTask of kind 2 when its size differs from the captured
     * RealmResults, and shows the items unless updates are paused; both steps can happen on one
     * call.
     */
    @Override
    public void onListUpdated(Object obj) {
        List list = (List) obj;
        AppContextHolder appContextHolder = (AppContextHolder) this.receiver;
        if (((RealmResults) this.argument).size() != list.size()) {
            appContextHolder.view.post(new ListTask(2, list));
        }
        if (!appContextHolder.updatesPaused) {
            appContextHolder.showItems(list);
        }
    }

    /**
     * When the URL is valid, builds and sends the playlist registration request from the
     * fragment's fields; when it is not, shows the invalid-URL toast and sends nothing.
     */
    public void onUrlValidated(boolean valid) {
        String rawId = (String) this.argument;
        DnsFragment fragment = (DnsFragment) this.receiver;
        if (valid) {
            String macAddress = fragment.repository.getMacAddress().toLowerCase();
            String playlistName = fragment.playlistName;
            String url = fragment.playlistUrl;
            String type = fragment.playlistType;
            String appType = fragment.repository.getAppType();
            String str = MyApp.versionName;
            JSONObject jSONObject = new JSONObject();
            // Only string values are put, in a fixed key order; any put failure is ignored and
            // leaves the keys added before it.
            try {
                jSONObject.put("mac_address", macAddress);
                jSONObject.put("playlist_id", rawId);
                jSONObject.put("playlist_name", playlistName);
                jSONObject.put("playlist_url", url);
                jSONObject.put("playlist_type", type);
                jSONObject.put("app_type", appType);
                jSONObject.put("version", str);
            } catch (Exception unused) {
            }
            String data = CryptoUtils.encodeJson(jSONObject);
            // One timestamp is shared by all signatures that use the time, so their values agree.
            long currentTimeMillis = System.currentTimeMillis();
            // In the concatenation the multiplication binds first, so an Android id "abc" at 1000
            // ms hashes the string "abc10002000"; removing CR and LF keeps each header value on
            // one line.
            String Signature = CryptoUtils.hash(AppHelper.getAndroidId(fragment.getHostContext()) + currentTimeMillis + 2L * currentTimeMillis).replaceAll("[\\n\\r]", "");
            String Signature2 = CryptoUtils.hash(AppHelper.getAndroidId(fragment.getHostContext()) + "___" + fragment.accessCode).replaceAll("[\\n\\r]", "");
            String Signature3 = CryptoUtils.hash(AppHelper.getAndroidId(fragment.getHostContext()) + "___" + fragment.accessCode + "__" + currentTimeMillis).replaceAll("[\\n\\r]", "");
            String Signature4 = CryptoUtils.hash(AppHelper.getAndroidId(fragment.getHostContext()) + currentTimeMillis).replaceAll("[\\n\\r]", "");
            String xMac = CryptoUtils.hash(AppHelper.getAndroidId(fragment.getHostContext())).replaceAll("[\\n\\r]", "");
            String xToken = CryptoUtils.digest(AppHelper.getAndroidId(fragment.getHostContext())).replaceAll("[\\n\\r]", "");
            // The fragment, request code 1000, the encoded body, the endpoint and all six hashed
            // values go to RequestSender in this order.
            RequestSender.send(fragment, 1000, new DataRequestBody(data), CategoryFilters.playlistEndpoint, Signature, Signature2, Signature3, Signature4, xMac, xToken);
            return;
        }
        Toast.makeText(fragment.appContext, fragment.labels.getInvalid_url(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Row 0 turns subtitles off; row n downloads the first file of entry n-1 in the argument list,
     * so row 3 reads entry 2. The four kinds run the same flow on different activities.
     */
    @Override
    public void onItemSelected(int index) {
        switch (this.kind) {
            case 14: {
                MovieMobilePlayerActivity movieMobilePlayerActivity = (MovieMobilePlayerActivity) this.receiver;
                movieMobilePlayerActivity.subtitleIndex = index;
                if (index == 0) {
                    movieMobilePlayerActivity.applySubtitle(null, C.TRACK_TYPE_TEXT);
                } else if (!((SubtitleModel.DataModel) ((ArrayList) this.argument).get(index - 1)).getAttributesModel().getFileModels().isEmpty()) {
                    // subtitleIndex was just set to index, so this reads the same entry as the
                    // check above.
                    int file_id = ((SubtitleModel.FileModel) ((SubtitleModel.DataModel) ((ArrayList) this.argument).get(movieMobilePlayerActivity.subtitleIndex - 1)).getAttributesModel().getFileModels().get(0)).getFile_id();
                    // Without a stored subtitle login nothing is downloaded and no message is
                    // shown.
                    if (movieMobilePlayerActivity.repository.getSubtitleLogin() != null) {
                        String token = movieMobilePlayerActivity.repository.getSubtitleLogin().getToken();
                        SubtitleDownloader.download(movieMobilePlayerActivity, CryptoUtils.buildFileUrl(file_id), CategoryFilters.subtitleHost, CategoryFilters.subtitleKey.trim(), token);
                    }
                } else {
                    Context context = movieMobilePlayerActivity.getApplicationContext();
                    Toast.makeText(context, movieMobilePlayerActivity.noSubtitleText, Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Same flow as kind 14, for MoviePlayerActivity.
            case 15: {
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) this.receiver;
                moviePlayerActivity.subtitleIndex = index;
                if (index == 0) {
                    moviePlayerActivity.applySubtitle(null, C.TRACK_TYPE_TEXT);
                } else if (!((SubtitleModel.DataModel) ((ArrayList) this.argument).get(index - 1)).getAttributesModel().getFileModels().isEmpty()) {
                    int file_id2 = ((SubtitleModel.FileModel) ((SubtitleModel.DataModel) ((ArrayList) this.argument).get(moviePlayerActivity.subtitleIndex - 1)).getAttributesModel().getFileModels().get(0)).getFile_id();
                    if (moviePlayerActivity.repository.getSubtitleLogin() != null) {
                        String token2 = moviePlayerActivity.repository.getSubtitleLogin().getToken();
                        SubtitleDownloader.download(moviePlayerActivity, CryptoUtils.buildFileUrl(file_id2), CategoryFilters.subtitleHost, CategoryFilters.subtitleKey.trim(), token2);
                    }
                } else {
                    Context context = moviePlayerActivity.getApplicationContext();
                    Toast.makeText(context, moviePlayerActivity.noSubtitleText, Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Same flow as kind 14, for SeriesMobilePlayerActivity.
            case 17: {
                SeriesMobilePlayerActivity seriesMobilePlayerActivity = (SeriesMobilePlayerActivity) this.receiver;
                seriesMobilePlayerActivity.subtitleIndex = index;
                if (index == 0) {
                    seriesMobilePlayerActivity.applySubtitle(null, C.TRACK_TYPE_TEXT);
                } else if (!((SubtitleModel.DataModel) ((ArrayList) this.argument).get(index - 1)).getAttributesModel().getFileModels().isEmpty()) {
                    int file_id4 = ((SubtitleModel.FileModel) ((SubtitleModel.DataModel) ((ArrayList) this.argument).get(seriesMobilePlayerActivity.subtitleIndex - 1)).getAttributesModel().getFileModels().get(0)).getFile_id();
                    if (seriesMobilePlayerActivity.repository.getSubtitleLogin() != null) {
                        String token4 = seriesMobilePlayerActivity.repository.getSubtitleLogin().getToken();
                        SubtitleDownloader.download(seriesMobilePlayerActivity, CryptoUtils.buildFileUrl(file_id4), CategoryFilters.subtitleHost, CategoryFilters.subtitleKey.trim(), token4);
                    }
                } else {
                    Context context = seriesMobilePlayerActivity.getApplicationContext();
                    Toast.makeText(context, seriesMobilePlayerActivity.noSubtitleText, Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Every other kind runs the same flow for SeriesPlayerActivity.
            default: {
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) this.receiver;
                seriesPlayerActivity.subtitleIndex = index;
                if (index == 0) {
                    seriesPlayerActivity.applySubtitle(null, C.TRACK_TYPE_TEXT);
                } else if (!((SubtitleModel.DataModel) ((ArrayList) this.argument).get(index - 1)).getAttributesModel().getFileModels().isEmpty()) {
                    int file_id5 = ((SubtitleModel.FileModel) ((SubtitleModel.DataModel) ((ArrayList) this.argument).get(seriesPlayerActivity.subtitleIndex - 1)).getAttributesModel().getFileModels().get(0)).getFile_id();
                    if (seriesPlayerActivity.repository.getSubtitleLogin() != null) {
                        String token5 = seriesPlayerActivity.repository.getSubtitleLogin().getToken();
                        SubtitleDownloader.download(seriesPlayerActivity, CryptoUtils.buildFileUrl(file_id5), CategoryFilters.subtitleHost, CategoryFilters.subtitleKey.trim(), token5);
                    }
                } else {
                    Context context = seriesPlayerActivity.getApplicationContext();
                    Toast.makeText(context, seriesPlayerActivity.noSubtitleText, Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Kind 1 builds video candidates and marks which tracks fit the viewport; every other kind
     * builds one text candidate per format with the argument string.
     */
    @Override
    public FrozenCollection selectTracks(int rendererIndex, TrackGroup trackGroup, int[] formatSupports) {
        switch (this.kind) {
            case 1: {
                // The mixed-type support flags for this renderer come from the argument array.
                int mixedSupport = ((int[]) this.argument)[rendererIndex];
                SelectorParameters parameters = (SelectorParameters) this.receiver;
                int viewportWidth = parameters.viewportWidth;
                int viewportHeight = parameters.viewportHeight;
                boolean orientationMayChange = parameters.viewportOrientationMayChange;
                // Stays at Integer.MAX_VALUE when the viewport is unbounded or no format
                // qualifies, and then every track counts as within the viewport.
                int maxPixels = Integer.MAX_VALUE;
                if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
                    // Finds the smallest pixel count among formats that still cover at least 98%
                    // of the viewport-fitted size in both sides.
                    for (int i = 0; i < trackGroup.length; i++) {
                        Format format = trackGroup.getFormat(i);
                        int width = format.width;
                        if (width > 0) {
                            int height = format.height;
                            if (height > 0) {
                                int targetWidth;
                                int targetHeight;
                                // Swap the viewport sides when the video orientation differs and rotation is allowed.
                                if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                    targetHeight = viewportWidth;
                                    targetWidth = viewportHeight;
                                } else {
                                    targetWidth = viewportWidth;
                                    targetHeight = viewportHeight;
                                }
                                // Cross products compare aspect ratios without division; a
                                // 1920x1080 track in a 1280x720 viewport gives 1382400 on both
                                // sides, so the point is (1280, ceil(1382400/1920)) = (1280, 720).
                                int scaledWidth = width * targetHeight;
                                int scaledHeight = height * targetWidth;
                                Point point;
                                if (scaledWidth >= scaledHeight) {
                                    point = new Point(targetWidth, MathUtil.ceilDivide(scaledHeight, width));
                                } else {
                                    point = new Point(MathUtil.ceilDivide(scaledWidth, height), targetHeight);
                                }
                                int formatWidth = format.width;
                                int formatHeight = format.height;
                                int pixels = formatWidth * formatHeight;
                                // In that example the thresholds are 1254 and 705, so the
                                // 1920x1080 track qualifies and its 2073600 pixels become the
                                // limit.
                                if (formatWidth >= (int) (point.x * 0.98f) && formatHeight >= (int) (point.y * 0.98f)
                                        && pixels < maxPixels) {
                                    maxPixels = pixels;
                                }
                            }
                        }
                    }
                }
                FrozenListBuilder builder = FrozenList.builder();
                for (int i = 0; i < trackGroup.length; i++) {
                    int pixelCount = trackGroup.getFormat(i).getPixelCount();
                    // A format with an unknown pixel count of -1 only counts as within the
                    // viewport when no limit was found.
                    boolean isWithinViewport = maxPixels == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixels);
                    builder.add(new VideoTrackCandidate(rendererIndex, trackGroup, i, parameters, formatSupports[i], mixedSupport, isWithinViewport));
                }
                return builder.build();
            }
            default: {
                FrozenListBuilder builder = FrozenList.builder();
                for (int i = 0; i < trackGroup.length; i++) {
                    int support = formatSupports[i];
                    SelectorParameters parameters = (SelectorParameters) this.receiver;
                    String str = (String) this.argument;
                    builder.add(new TextTrackCandidate(rendererIndex, trackGroup, i, parameters, support, str));
                }
                return builder.build();
            }
        }
    }
}

/*
 * Routes several unrelated callbacks through one class: every method casts the shared target to
 * the type it needs and works on that object. The kind field is read only by invoke(), where it
 * picks which player callback receives the target. onFragmentResult() forwards to
 * onRefreshResult(), so both paths rebuild the home categories the same way. An instance is usable
 * only through the method whose cast matches its target; any other method throws
 * ClassCastException.
 */
package app.dispatch;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;

import cydarex.fourkplayer.models.SubTitleUserModel;
import cydarex.fourkplayer.pages.MainActivity;
import cydarex.fourkplayer.pages.series.SeriesPlayerActivity;

import data.ContentRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLEngine;

import media.FormatMatcher;

import app.util.AppHelper;

import org.apache.hc.core5.http2.ssl.ConscryptSupport;
import org.apache.hc.core5.net.NamedEndpoint;
import org.apache.hc.core5.reactor.ssl.SSLSessionVerifier;
import org.apache.hc.core5.reactor.ssl.TlsDetails;
import org.json.JSONObject;

import player.PlayerEventListener;
import player.PlayerEventSource;

import app.fragments.RefreshListener;

import app.ui.home.CategoryAdapter;
import app.ui.home.HomeFragment;

import app.series.ui.SeriesPlayerOverlayRunnable;

import codec.FormatSupportChecker;
import app.playback.AspectRatioListener;
import codec.MimeTypeHelper;

import com.google.gson.Gson;

public final class MultiListener implements SSLSessionVerifier, FormatMatcher, FragmentResultListener, AspectRatioListener, RefreshListener {

    /**
     * Read only by invoke(): 1, 2 and 3 select load error, video disabled and player error, and
     * any other value reports a video size change.
     */
    public final int kind;
    /**
     * The single object all methods act on; it is cast to a different type in each method, so it
     * must match the one callback this instance is used for.
     */
    public final Object target;


    public MultiListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Stores the index on the activity, maps it to a resize mode and frame ratio, shows the
     * matching label, and restarts the label's hide countdown. Index 0 gives mode 3 with ratio 0,
     * and 2 gives mode 2 with 16/9, about 1.778. Index 1 and anything above 5 fall to the default
     * of mode 0 with ratio 0. The label is fetched by the same index before any view changes, so
     * an index past the list throws after aspectRatioIndex is already stored.
     */
    @Override
    public void onAspectRatioSelected(int index) {
        SeriesPlayerActivity activity = (SeriesPlayerActivity) target;
        activity.aspectRatioIndex = index;
        int resize_mode;
        float aspectRatio;
        List aspectRatios = AppHelper.getAspectRatioLabels(activity.languageModel.getFill(), activity.languageModel.getString_default());
        String selected = (String) aspectRatios.get(index);
        switch (index) {
            case 0:
                resize_mode = 3; aspectRatio = 0; break;
            case 4: // 1.333
                resize_mode = 2; aspectRatio = (float) 4/3; break;
            case 2: // 16:9
                resize_mode = 2; aspectRatio = (float) 16/9; break;
            case 3: // 1.6
                resize_mode = 2; aspectRatio = (float) 16/10; break;
            case 5: // 1.5
                resize_mode = 2; aspectRatio = (float) 3/2; break;
            default:
                resize_mode = 0; aspectRatio = 0; break;
        }
        activity.aspectRatioLayout.setAspectRatio(aspectRatio);
        activity.playerView.setResizeMode(resize_mode);
        activity.aspectRatioLabel.setText(selected);
        activity.aspectRatioLabel.setVisibility(View.VISIBLE);
        // The queued hide task is removed before its replacement is built, so a countdown left
        // from an earlier selection does not keep running beside the new one.
        activity.handler.removeCallbacks(activity.hideAspectLabelRunnable);
        activity.aspectLabelCountdown = 2;
        activity.hideAspectLabelRunnable = new SeriesPlayerOverlayRunnable(activity, 1);
        activity.hideAspectLabelRunnable.run();
    }

    /**
     * Returns 1 only when the checker's MIME type equals either the target Format's sampleMimeType
     * or the alternative from MimeTypeHelper, and supportsFormat also accepts it with false as the
     * second argument. Otherwise it returns 0. The alternative is looked up only when the first
     * comparison fails.
     */
    @Override
    public int isFormatSupported(Object obj) {
        final FormatSupportChecker formatSupportChecker = (FormatSupportChecker) obj;
        boolean mimeMatches = true;
        if (!formatSupportChecker.mimeType.equals(((Format) this.target).sampleMimeType)) {
            if (!formatSupportChecker.mimeType.equals(MimeTypeHelper.getAlternativeMimeType((Format) this.target))) {
                mimeMatches = false;
            }
        }
        return (mimeMatches && formatSupportChecker.supportsFormat((Format) this.target, false)) ? 1 : 0;
    }

    /**
     * Null input does nothing. Otherwise the JSON is parsed into SubTitleUserModel with a fresh
     * Gson and re-serialised with the repository's Gson under "subtitle_login", so fields the
     * model lacks are dropped. apply() updates memory at once and writes to disk later.
     */
    public void onSubtitleLogin(JSONObject obj) {
        MainActivity mainActivity = (MainActivity) this.target;
        if (obj != null) {
            Gson gson = new Gson();
            SubTitleUserModel subTitleData = gson.fromJson(obj.toString(), SubTitleUserModel.class);
            ContentRepository listAdapter = mainActivity.listAdapter;
            SharedPreferences sharedPreferences = listAdapter.preferences;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("subtitle_login", listAdapter.gson.toJson(subTitleData));
            editor.apply();
        }
    }

    /**
     * Each case returns straight after its call, so exactly one PlayerEventListener callback runs
     * per invocation.
     */
    @Override
    public void invoke(Object obj) {
        PlayerEventListener playerEventListener = (PlayerEventListener) obj;
        // kind selects which player callback receives the stored value
        switch (this.kind) {
            default: {
                VideoSize videoSize = (VideoSize) this.target;
                playerEventListener.onVideoSizeChanged(videoSize);
                int width = videoSize.width;
                return;
            }
            case 1: {
                playerEventListener.onLoadError((androidx.media3.exoplayer.source.A_2) this.target);
                return;
            }
            case 2: {
                playerEventListener.onVideoDisabled((DecoderCounters) this.target);
                return;
            }
            case 3: {
                playerEventListener.onPlayerError((PlaybackException) this.target);
                return;
            }
        }
    }

    /**
     * Wraps the target verifier with ConscryptSupport and delegates to it. An SSLException from
     * that call is rethrown as IllegalStateException with the original as its cause.
     */
    @Override
    public TlsDetails verify(final NamedEndpoint endpoint, final SSLEngine sslEngine) {
        try { return ConscryptSupport.verify((SSLSessionVerifier) target).verify(endpoint, sslEngine); } catch (javax.net.ssl.SSLException e) { throw new IllegalStateException(e); }
    }

    /**
     * The request key is ignored; every result goes through onRefreshResult().
     */
    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        onRefreshResult(bundle);
    }

    /**
     * Rebuilds categories only when "refresh" is present and true and "type" is non-zero. A
     * missing "type" reads as 0, so that case does nothing. The new list goes to the fragment and,
     * if an adapter exists, to the adapter, which is then fully redrawn with
     * notifyDataSetChanged().
     */
    @Override
    public void onRefreshResult(Bundle bundle) {

        HomeFragment fragment = (HomeFragment) target;

        if (bundle.containsKey("refresh")) {


            boolean b = bundle.getBoolean("refresh");

            int type = bundle.getInt("type");
            if (b) {
                if (type != 0) {
                    ArrayList categories;
                    categories = fragment.collectCategories();
                    fragment.categories = categories;
                    CategoryAdapter categoryAdapter = fragment.adapter;
                    // Before the adapter exists, only the fragment's field gets the new list.
                    if (categoryAdapter != null) {
                        categoryAdapter.categories = categories;
                        categoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    /**
     * Keeps only loadData, as the target with kind 1, so invoke() later passes it to onLoadError.
     */
    public MultiListener(PlayerEventSource eventSource, androidx.media3.exoplayer.source.v_2 loadEvent,
            androidx.media3.exoplayer.source.A_2 loadData, IOException error, boolean canceled) {
        this.kind = 1;
        this.target = loadData;
    }

    /**
     * Same as the two-argument constructor with the order swapped; the event source is not stored.
     */
    public MultiListener(PlayerEventSource eventSource, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}

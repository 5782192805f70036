/*
 * Sends a subtitle download request to the service and routes the outcome to whichever of the four
 * player activities asked for it. download enqueues one asynchronous Retrofit call. A reply with a
 * link goes through apply to that activity's applySubtitle as a text track. Every other outcome
 * goes through fail, which shows a toast unless the activity is closing.
 */
package subtitles;

import android.app.Activity;
import android.widget.Toast;

import androidx.media3.common.C;

import api.ApiClient;

import cydarex.fourkplayer.pages.movie.MovieMobilePlayerActivity;
import cydarex.fourkplayer.pages.movie.MoviePlayerActivity;
import cydarex.fourkplayer.pages.series.SeriesMobilePlayerActivity;
import cydarex.fourkplayer.pages.series.SeriesPlayerActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Asks the subtitle service for the file a player's user picked, and hands its link to that player. */
public final class SubtitleDownloader {
    /**
     * Only static methods, so it is never instantiated.
     */
    private SubtitleDownloader() {
    }

    /**
     * POSTs body (CryptoUtils.buildFileUrl) to host's download call with the service's key and
     * the login token; the "link" of the reply goes to the player's applySubtitle as a text track.
     * A refusal shows the service's message, or the player's no-result text.
     */
    public static void download(Activity activity, String body, String host, String key, String token) {
        RequestBody file = RequestBody.create(MediaType.parse("application/json"), body);
        ApiClient.create(host).downloadSubtitle(key, "Bearer " + token, file).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String message = null;
                try {
                    // Error replies are parsed as well, so the service's own message can be shown.
                    ResponseBody reply = response.isSuccessful() ? response.body() : response.errorBody();
                    // A missing body parses as an empty object; with no link and no message, it
                    // leads to the player's own no-result text.
                    JSONObject json = new JSONObject(reply == null ? "{}" : reply.string());
                    // A link inside an error reply is never applied.
                    if (response.isSuccessful() && json.has("link")) {
                        apply(activity, json.getString("link"));
                        return;
                    }
                    message = json.optString("message", null);
                } catch (Exception e) {
                    // A body that cannot be read or is not JSON falls back to the player's
                    // no-result text.
                    message = null;
                }
                fail(activity, message);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures carry no service message, so the player's own text is used.
                fail(activity, null);
            }
        });
    }

    /**
     * An activity of any other type receives nothing.
     */
    static void apply(Activity activity, String link) {
        if (activity instanceof MovieMobilePlayerActivity) ((MovieMobilePlayerActivity) activity).applySubtitle(link, C.TRACK_TYPE_TEXT);
        else if (activity instanceof MoviePlayerActivity) ((MoviePlayerActivity) activity).applySubtitle(link, C.TRACK_TYPE_TEXT);
        else if (activity instanceof SeriesMobilePlayerActivity) ((SeriesMobilePlayerActivity) activity).applySubtitle(link, C.TRACK_TYPE_TEXT);
        else if (activity instanceof SeriesPlayerActivity) ((SeriesPlayerActivity) activity).applySubtitle(link, C.TRACK_TYPE_TEXT);
    }

    static void fail(Activity activity, String message) {
        // Skipped while the activity is closing, since the reply can arrive after the user has
        // left the player.
        if (activity.isFinishing()) return;
        String text = message;
        if (text == null && activity instanceof MovieMobilePlayerActivity) text = ((MovieMobilePlayerActivity) activity).noSubtitleText;
        else if (text == null && activity instanceof MoviePlayerActivity) text = ((MoviePlayerActivity) activity).noSubtitleText;
        else if (text == null && activity instanceof SeriesMobilePlayerActivity) text = ((SeriesMobilePlayerActivity) activity).noSubtitleText;
        else if (text == null && activity instanceof SeriesPlayerActivity) text = ((SeriesPlayerActivity) activity).noSubtitleText;
        // When the message is null and the activity is none of the four players, no toast appears.
        if (text != null) Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}

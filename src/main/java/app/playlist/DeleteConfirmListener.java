/*
 * Handles the answer to a confirm dialog about deleting a playlist URL entry; start and cancel do
 * nothing. On confirm it closes the dialog and builds six signature strings from the device ID,
 * the device and app versions and the current time. It then packs the model name, the entry id and
 * both versions into an encoded JSON body and sends a delete-playlist request with the body and
 * the six signatures.
 */
package app.playlist;

import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.DataRequestBody;
import cydarex.fourkplayer.pages.playlist.PlaylistActivity;

import core.AppContextHolder;
import core.CategoryFilters;

import org.json.JSONObject;

import fragments.ConfirmDialogListener;
import dialogs.ConfirmDialog;

import app.util.AppHelper;

import crypto.CryptoUtils;

import network.RequestSender;

import app.security.StringResolver;

public final class DeleteConfirmListener implements ConfirmDialogListener {

    public final PlaylistActivity activity;
    public final ConfirmDialog callback;
    public final AppInfoModel.UrlModel urlModel;

    public DeleteConfirmListener(PlaylistActivity mainActivity, ConfirmDialog callback, AppInfoModel.UrlModel urlModel) {
        this.activity = mainActivity;
        this.callback = callback;
        this.urlModel = urlModel;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onConfirm() {
        this.callback.dismiss();

        // The activity is the context for the device-ID lookups and for sending the request.
        AppContextHolder mainActivity = activity;
        // Joins the device version, a resolved separator and the app version; this combined value
        // feeds the second and third hashes.
        String androidId = mainActivity.deviceInfo.getVersion() + StringResolver.resolve("ScKit-20237adae87b3be1d197ee1aa4180cad", "ScKit-87a373a977cf4e44") + MyApp.versionName;
        // Read once so the first, third and fourth hashes share one timestamp; at 1000 ms, for
        // example, the first hash input is the device ID followed by 1000 and 2000.
        long currentTimeMillis = System.currentTimeMillis();

        String hash1 = CryptoUtils.hash(AppHelper.getAndroidId(mainActivity) + currentTimeMillis + (currentTimeMillis * 2));
        String stripPattern = StringResolver.resolve("ScKit-5b34520b0df48f4596797ce30a4a9c0c", "ScKit-87a373a977cf4e44");
        // Every hash has the matches of this same resolved pattern removed before it is sent.
        String signature1 = hash1.replaceAll(stripPattern, "");

        String separator = StringResolver.resolve("ScKit-e4727a60de13cd907676a9ad9068282c", "ScKit-87a373a977cf4e44");
        String hash2 = CryptoUtils.hash(AppHelper.getAndroidId(mainActivity) + separator + androidId);
        String signature2 = hash2.replaceAll(stripPattern, "");

        String hash3 = CryptoUtils.hash(AppHelper.getAndroidId(mainActivity) + separator + androidId + StringResolver.resolve("ScKit-89989c3ca40bb0b379ac95af0f81cfb9", "ScKit-87a373a977cf4e44") + currentTimeMillis);
        String signature3 = hash3.replaceAll(stripPattern, "");

        String hash4 = CryptoUtils.hash(AppHelper.getAndroidId(mainActivity) + currentTimeMillis);
        String signature4 = hash4.replaceAll(stripPattern, "");

        String hash5 = CryptoUtils.hash(AppHelper.getAndroidId(mainActivity));
        String signature5 = hash5.replaceAll(stripPattern, "");

        // The sixth value uses CryptoUtils.digest instead of hash, on the same input as the fifth.
        String digest = CryptoUtils.digest(AppHelper.getAndroidId(mainActivity));
        String signature6 = digest.replaceAll(stripPattern, "");

        String str = mainActivity.deviceInfo.getModel().toLowerCase();
        String requestBody = urlModel.getId();
        String version = mainActivity.deviceInfo.getVersion();
        String appVersion = MyApp.versionName;

        JSONObject jsonObject = new JSONObject();
        // A failure while putting fields is swallowed, so the request is still sent with whatever
        // keys were added.
        try {
            jsonObject.put(StringResolver.resolve("ScKit-3e18fd9f11dfd12abdd7d40502490f87", "ScKit-87a373a977cf4e44"), str);
            jsonObject.put(StringResolver.resolve("ScKit-837b2a71c4e7880ea42a7e3d537bc79f", "ScKit-87a373a977cf4e44"), requestBody);
            jsonObject.put(StringResolver.resolve("ScKit-2f5741469df54806c7dc3afdc668e28d", "ScKit-87a373a977cf4e44"), version);
            jsonObject.put(StringResolver.resolve("ScKit-a85ccfcef9a404b464c7280f290aa5a1", "ScKit-87a373a977cf4e44"), appVersion);
        } catch (Exception ignored) {
        }

        String str7 = CryptoUtils.encodeJson(jsonObject);

        RequestSender.send(mainActivity, RequestSender.DELETE_PLAYLIST, new DataRequestBody(str7), CategoryFilters.DEFAULT_FILTER, signature1, signature2, signature3, signature4, signature5, signature6);
    }

    @Override
    public final void onCancel() {
    }
}

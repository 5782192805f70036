/*
 * Fetches the device's app info before anything else is shown: onCreate shows the loading
 * animation and calls downImage, which runs an HttpsGetTask off the main thread. Its onPostExecute
 * parses the JSON reply into an AppInfoModel for onAppInfoUpdated, or downloads again.
 * onAppInfoUpdated stores the info and keeps its URL list in items. It then either goes straight
 * on through continueApp or shows an activation dialog that cannot be dismissed. onPlaylistLoaded
 * then leaves for the main screen or the playlist screen, finishing the splash either way.
 */
package cydarex.fourkplayer.pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.DataRequestBody;
import cydarex.fourkplayer.models.WordModels;
import cydarex.fourkplayer.pages.playlist.PlaylistActivity;

import com.google.gson.Gson;

import app.fragments.ActivationFragment;
import app.security.StringResolver;
import app.state.HostState;

import core.AppContextHolder;

import data.DataLoader;

import cydarex.fourkplayer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nf.pro;

import pl.droidsonroids.gif.GifImageView;

@SuppressLint({"CustomSplashScreen"})
public class SplashActivity extends AppContextHolder {
    private static Context context;
    public GifImageView gifImageView;
    // Playlist entries from the last app info; when the reply has no result the list stays empty,
    // and continueApp then always opens the playlist screen.
    public List items = new ArrayList<>();
    // Counts failed downloads; onPostExecute sets the limit.
    public int retryCount = 0;
    // Raw JSON of the last successful app-info reply, kept in a static field.
    public static String Load_Content;

    // Native initialisation for this class
    static {
        pro.classesInit0(6);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    /** Downloads the device's account info from the panel. */
    public void downImage() {
        // An AsyncTask instance can run only once, so each attempt, retries included, needs a new
        // task.
        new HttpsGetTask().execute(session.getAppInfoUrl());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        setContentView(R.layout.activity_splash);
        gifImageView = (GifImageView) findViewById(R.id.gif_loading);
        // showLoading uses gifImageView, so the view lookup must come first.
        showLoading();
        downImage();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** A playlist that loaded opens the main screen; a broken one, the playlist screen. */
    @Override
    public final void onPlaylistLoaded(boolean value) {
        if (!value) {
            openPlaylistScreen();
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public final void onNoReply() {
    }

    @Override
    public final void deleteSelected() {
    }

    @Override
    public final void showLoading() {
        gifImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPaymentResponse(DataRequestBody dataRequestBody) {
    }

    @Override
    public final void hideLoading() {
        gifImageView.setVisibility(View.GONE);
    }

    /** Ends the splash's loading and opens the playlist screen, where the user picks one. */
    public final void openPlaylistScreen() {
        hideLoading();
        startActivity(new Intent(this, PlaylistActivity.class));
        finish();
    }

    @Override
    public final void onAppInfoUpdated(AppInfoModel appInfoModel) {
        currentInfo = appInfoModel;
        session.storeAppInfo(appInfoModel);
        if (appInfoModel.getResult() != null) items = appInfoModel.getResult();
        // Active (paid, or more than 7 days left) goes on; otherwise the activation dialog guards the start:
        // with days left its Continue goes on, past the expiry date it only leaves.
        long expiry = 0;
        try {
            // If the date is missing or does not parse, expiry stays 0, left comes out negative
            // and the account counts as expired unless is_trial is 2.
            expiry = new SimpleDateFormat(StringResolver.decode("ScKit-05af6cfaf179e45bf100031b269e4de7", "ScKit-e18ee0cf17c05442")).parse(appInfoModel.getExpiredDate()).getTime();
        } catch (Exception ignored) {
        }
        long left = expiry - new Date().getTime();
        // 604800000 ms is 7 × 24 × 3600 × 1000, seven days; e.g. 8 days left goes on, 3 days left
        // gets the dialog.
        if (appInfoModel.getIs_trial() == 2 || left > 604800000L) {
            continueApp();
            return;
        }
        hideLoading();
        WordModels words = DataLoader.loadWords(this);
        ActivationFragment dialog = new ActivationFragment();
        dialog.resultCode = left > 0 ? 0 : -1;
        dialog.host = new HostState(dialog.resultCode, this);
        dialog.title = left > 0 ? words.getTv_is_trial() : words.getTv_mac_expired();
        dialog.subtitle = left > 0 ? words.getStr_trial_description() : "";
        // Not cancellable, so Back cannot dismiss the dialog and get past the check.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "activation");
    }

    /** The playlist the user last opened loads at once; without one the user picks. */
    @Override
    public final void continueApp() {
        int position = DataLoader.getPlaylistPosition(this);
        // The saved position is bounds-checked: a negative index, or one past the current list
        // (e.g. 2 with two entries), opens the playlist screen instead.
        if (position >= 0 && position < items.size()) selectUrl((AppInfoModel.UrlModel) items.get(position));
        else openPlaylistScreen();
    }


    // An inner class, so it reaches retryCount and the activity's methods; onPostExecute runs on
    // the main thread, where UI calls are allowed.
    private class HttpsGetTask extends AsyncTask<String, Void, String> {
        static {
            pro.classesInit0(23);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                Load_Content = result;
                onAppInfoUpdated(new Gson().fromJson(result, AppInfoModel.class));
            } else if (retryCount++ < 3) {
                downImage();
            } else {
                hideLoading();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Loads the words in the background before the request; a null from get is what
            // onPostExecute treats as a failure.
            session.loadWords();
            return session.get(params[0]);
        }
    }
}

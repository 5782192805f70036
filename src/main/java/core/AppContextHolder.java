package core;

import android.os.Bundle;

import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;

import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.DataRequestBody;
import cydarex.fourkplayer.models.WordModels;

import data.ContentRepository;

/**
 * Activity base: the session's store and account info, the labels, and the hooks through which
 * the panel's replies reach each screen.
 */
public abstract class AppContextHolder extends AppCompatActivity {
    /** Set while any screen waits for the panel. */
    public static boolean globalBusy = false;
    /**
     * Null until onCreate runs; subclasses must call super.onCreate before reading it.
     */
    public ContentRepository session;
    public AppInfoModel currentInfo;
    public WordModels strings;
    public boolean busy = false;
    /** The device the requests to the panel describe. */
    public final DeviceInfo deviceInfo = new DeviceInfo();

    /** The device's OS version and model, as the panel's signed requests send them. */
    public static final class DeviceInfo {
        public String getVersion() {
            return android.os.Build.VERSION.RELEASE;
        }

        public String getModel() {
            return android.os.Build.MODEL;
        }
    }

    public static void setGlobalBusy(boolean value) {
        // One static flag shared by every screen, not per activity.
        globalBusy = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = ContentRepository.getInstance(this);
        currentInfo = session.getAppInfo();
    }

    /** Loads the chosen playlist from its provider, then reports through onPlaylistLoaded. */
    public void selectUrl(AppInfoModel.UrlModel urlModel) {
        // The loading view and busy are set before the thread starts, so the wait shows at once.
        showLoading();
        busy = true;
        // The old playlist's category lists are dropped first, so none of them mix into the new
        // one.
        MyApp.initStatics();
        new Thread(() -> {
            // Runs off the main thread; the result is handed back on the UI thread below.
            boolean working = session.loadPlaylist(urlModel.getUrl());
            runOnUiThread(() -> {
                // busy is cleared and the loading view hidden before the hook, so onPlaylistLoaded
                // may start another load.
                busy = false;
                hideLoading();
                onPlaylistLoaded(working);
            });
        }).start();
    }

    /** Asks the panel for the account info and the labels again; the info arrives through onAppInfoUpdated. */
    public void reloadPlaylist() {
        showLoading();
        new Thread(() -> {
            session.loadWords();
            String json = session.get(session.getAppInfoUrl());
            // With no reply, null reaches onAppInfoUpdated and nothing is stored.
            AppInfoModel appInfoModel = json == null ? null : new Gson().fromJson(json, AppInfoModel.class);
            if (appInfoModel != null) session.storeAppInfo(appInfoModel);
            runOnUiThread(() -> onAppInfoUpdated(appInfoModel));
        }).start();
    }

    /** Leaves the app: every screen of the task closes and the process ends. */
    public void closeApp() {
        // finishAffinity closes every activity of the task; System.exit then ends the process, so
        // static state does not outlive it.
        finishAffinity();
        System.exit(0);
    }

    /** Goes on with the playlist the user opened last, if the account still has it. */
    public void continueApp() {
        int position = data.DataLoader.getPlaylistPosition(this);
        // A negative or out-of-range stored position, such as one left from a longer list, does
        // nothing.
        if (currentInfo != null && currentInfo.getResult() != null && position >= 0 && position < currentInfo.getResult().size()) {
            selectUrl(currentInfo.getResult().get(position));
        }
    }

    /** Asks the panel for the account again (activation dialog's reload). */
    public void reloadApp() {
        reloadPlaylist();
    }

    /** The chosen playlist loaded (true) or failed (false). */
    public abstract void onPlaylistLoaded(boolean working);

    public abstract void onNoReply();

    /** The panel removed the selected playlist. */
    public abstract void deleteSelected();

    public abstract void showLoading();

    public abstract void hideLoading();

    /** A signed reply of the panel. */
    public abstract void onPaymentResponse(DataRequestBody requestBody);

    /** The account info, fresh from the panel. */
    public abstract void onAppInfoUpdated(AppInfoModel appInfoModel);

    /** What PlayerCallbackDispatcher.onListUpdated reads (no app code calls it): the view it posts to, the pause flag, the list shown. */
    public android.view.View view;
    public boolean updatesPaused;

    public void showItems(java.util.List list) {
    }
}

package core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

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
    public ContentRepository session;
    public AppInfoModel currentInfo;
    public WordModels strings;
    public boolean busy = false;

    public static void setGlobalBusy(boolean value) {
        globalBusy = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = ContentRepository.getInstance(this);
        currentInfo = session.getAppInfo();
    }

    /** The chosen playlist loaded (true) or failed (false). */
    public abstract void saveAndExit(boolean working);

    public abstract void onNothing();

    /** The panel removed the selected playlist. */
    public abstract void deleteSelected();

    public abstract void showLoading();

    public abstract void hideLoading();

    /** A signed reply of the panel. */
    public abstract void onPaymentResponse(DataRequestBody requestBody);

    /** The account info, fresh from the panel. */
    public abstract void onAppInfoUpdated(AppInfoModel appInfoModel);
}

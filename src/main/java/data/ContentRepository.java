package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.gson.Gson;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.AppInfoModel;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

/** The app's one store: its preferences, and the account info kept for the session. */
public final class ContentRepository {
    public static ContentRepository instance;
    public final Context context;
    public final SharedPreferences preferences;
    public final Gson gson = new Gson();
    public AppInfoModel appInfo;

    public ContentRepository(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized ContentRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ContentRepository(context);
        }
        return instance;
    }

    public void storeAppInfo(AppInfoModel appInfoModel) {
        appInfo = appInfoModel;
    }

    public AppInfoModel getAppInfo() {
        return appInfo;
    }

    /** The panel's address: the setting "panel_host", else the one the app ships with. */
    public String getHost() {
        return preferences.getString("panel_host", context.getString(R.string.panel_host));
    }

    /** The device's account name on the panel, made once from the Android id. */
    public String getMacAddress() {
        String mac = preferences.getString("mac_address", null);
        if (mac == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null) id = UUID.randomUUID().toString();
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes());
                String hex = String.format("%032x", new BigInteger(1, digest)).substring(0, 12).toUpperCase();
                mac = hex.replaceAll("(..)(?!$)", "$1:");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            preferences.edit().putString("mac_address", mac).apply();
        }
        return mac;
    }
}

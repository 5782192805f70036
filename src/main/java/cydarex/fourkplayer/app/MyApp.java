package cydarex.fourkplayer.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.startup.AppInitializer;

import data.ContentRepository;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: its version, the start-up components named in the manifest, and the category
 * lists of the loaded playlist (live, movies, series).
 */
public class MyApp extends Application {
    public static String versionName = "";
    public static ArrayList sharedList = new ArrayList();
    public static List vodCategories = new ArrayList();
    public static List seriesCategories = new ArrayList();
    /** How many fixed entries stand before the provider's categories. */
    public static int categoryOffset = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm.init must come before any Realm.getDefaultInstance, such as the category lookups
        // in AppHelper.
        initInstance();
        try {
            // versionName is null when the manifest has none; compareVersions then ranks the
            // installed app lowest.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            AppInitializer.getInstance(this).discoverInitializers(info.metaData);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package always exists, so a failure here is fatal.
            throw new IllegalStateException(e);
        }
    }

    public static MyApp from(Context context) {
        return (MyApp) context.getApplicationContext();
    }

    /** Forgets the category lists, before another playlist is chosen. */
    public static void initStatics() {
        // New lists replace the old ones; holders of the old references keep the old contents.
        sharedList = new ArrayList();
        vodCategories = new ArrayList();
        seriesCategories = new ArrayList();
    }

    /** Opens the store and, once the repository is open, sets the category lists anew from the playlist it holds. */
    public void initInstance() {
        Realm.init(this);
        // Null on a fresh start before anything calls getInstance; nothing is reloaded then.
        if (ContentRepository.instance != null) {
            ContentRepository.instance.reloadCategories();
        }
    }
}

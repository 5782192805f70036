package cydarex.fourkplayer.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.startup.AppInitializer;

/** The application: its version, and the start-up components named in the manifest. */
public class MyApp extends Application {
    public static String versionName = "";

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            AppInitializer.getInstance(this).discoverInitializers(info.metaData);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

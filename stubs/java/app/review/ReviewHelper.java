package app.review;

import android.content.Context;
import android.content.pm.PackageManager;

import app.core.Logger;
import app.service.ServiceHandle;

/**
 * Stand-in for the review library's internal client (what ReviewManagerFactory.create wraps), whose
 * request SettingsClickHandler's "Rate us" lines inline: the app's package, the shared logger, and
 * the review service, which is null where no enabled Play Store app is installed, as in the library.
 */
public final class ReviewHelper {
    public static final Logger logger = new Logger("ReviewService");
    public final Context context;
    public final String packageName;
    public ServiceHandle service;

    public ReviewHelper(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        if (hasPlayStore(context)) {
            this.service = new ServiceHandle(context);
        }
    }

    static boolean hasPlayStore(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo("com.android.vending", 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

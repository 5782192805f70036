package app.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Play Core's internal connection to the review service, which SettingsClickHandler's
 * "Rate us" lines post their request to: the handler the requests run on.
 */
public final class ServiceHandle {
    public final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ServiceHandle(Context context) {
        this.context = context;
    }

    public Handler getHandler() {
        return handler;
    }
}

package cydarex.fourkplayer.pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;

import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.DataRequestBody;

import common.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import nf.pro;

import pl.droidsonroids.gif.GifImageView;

/**
 * The lint check is suppressed because this activity acts as the launch screen itself.
 */
@SuppressLint({"CustomSplashScreen"})
public class SplashActivity extends AppContextHolder {
    // Static, so it outlives any single activity instance; whatever is stored here stays reachable
    // after the activity is gone.
    private static Context context;
    public GifImageView gifImageView;
    public List items = new ArrayList<>();
    // Starts at zero for each new activity instance.
    public int retryCount = 0;
    public static String Load_Content;

    // Native initialisation for this class
    static {
        pro.classesInit0(6);
    }

    @Override
    public final native boolean dispatchKeyEvent(KeyEvent keyEvent);

    public native void downImage();

    @Override
    public final native void onCreate(Bundle bundle);

    @Override
    public final native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    public final native void A(boolean value);

    @Override
    public final native void R();

    @Override
    public final native void T();

    @Override
    public final native void U();

    @Override
    public final native void V(DataRequestBody dataRequestBody);

    @Override
    public final native void Y();

    public final native void a0();

    @Override
    public final native void y(AppInfoModel appInfoModel);


    // Inner, non-static class, so each task holds a reference to its SplashActivity.
    private class HttpsGetTask extends AsyncTask<String, Void, String> {
        static {
            // The nested class has its own setup step, 23, separate from the outer class.
            pro.classesInit0(23);
        }

        @Override
        protected native void onPostExecute(String result);

        @Override
        protected native String doInBackground(String... params);
    }
}

/*
 * Runs the app from its launcher intent against a StubServer and reports where it ends up, as one
 * Robolectric test with native graphics so views can be drawn into a bitmap. Values written to the
 * "settings" preferences point the app at the server and set the device value and the playlist
 * index, taken from the mac and playlist system properties. follow idles the main looper and
 * launches each activity the current one starts, printing every screen it passes. The texts, the
 * account info and the category counts are then printed, and the dialog window, or else the
 * activity's decor view, is saved as target/screenshot.png.
 */
package cydarex.fourkplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import app.security.StringResolver;

import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.pages.SplashActivity;

import data.ContentRepository;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/**
 * The start: the stand-in servers, then the launcher activity from the manifest, run until the
 * screen settles; prints the screen's texts (and its dialog's) and the session's account, saves a
 * screenshot (of the dialog, if one stands). -Dbehind=true goes on behind the activation dialog.
 * Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(Paths.get("stubs/data"), 0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("panel_host", server.url())
                .putString("mac_address", System.getProperty("mac", "0A:1B:2C:3D:4E:5F"))
                .putInt(StringResolver.decode("ScKit-71add6bbfcc4f36309e452383d0bae9251079be9cafd6a0e1ba238f6c00237d3", "ScKit-e18ee0cf17c05442"), Integer.getInteger("playlist", 0)).commit();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity named by the manifest is built by class name and followed until
        // its screens settle.
        Activity activity = follow(launch(intent));
        // Applies only with -Dbehind=true, and only if the settled screen is still the splash.
        // continueApp is called directly, and whatever it starts is followed again.
        if (Boolean.getBoolean("behind") && activity instanceof SplashActivity) {
            // Behind the activation dialog, as its Continue goes on: the playlist opened last, then the next screen.
            ((SplashActivity) activity).continueApp();
            activity = follow(activity);
        }
        printScreen(activity);
        View root = dialogRoot(activity);
        // A showing dialog gets its texts printed and becomes what the screenshot draws; otherwise
        // the whole activity window is drawn.
        if (root != null) {
            System.out.println("Dialog:");
            printTexts(root);
        } else {
            root = activity.getWindow().getDecorView();
        }
        System.out.println("Account: " + new Gson().toJson(ContentRepository.getInstance(app).getAppInfo()));
        System.out.println("Playlist: " + MyApp.sharedList.size() + " live, " + MyApp.vodCategories.size() + " movie, " + MyApp.seriesCategories.size() + " series categories");
        // createBitmap rejects a width or height of zero, so each side is at least one pixel. A
        // root never laid out gives a 1×1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        server.stop();
    }

    /** Runs the main looper until the screen settles, following each screen the app opens. */
    static Activity follow(Activity activity) throws Exception {
        // Always 100 rounds of a 50 ms real sleep, about 5 s, with no early exit. The sleep lets
        // background threads finish, and idleMainLooper then runs what they posted. A newly
        // started activity is launched and followed in the remaining rounds, after the current
        // screen is printed.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) continue;
            printScreen(activity);
            activity = launch(next);
        }
        return activity;
    }

    /** The window of the dialog the screen shows, or null. */
    static View dialogRoot(Activity activity) {
        // The first DialogFragment whose dialog exists wins. The cast requires a FragmentActivity,
        // so any other activity type throws a ClassCastException.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component, so the intent must be explicit.
        // asSubclass throws a ClassCastException if the name is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void printScreen(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    static void printTexts(View view) {
        // Subtrees that are invisible or gone are skipped whole, and empty TextViews print
        // nothing. Children are walked depth first in child order, indented by two spaces.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}

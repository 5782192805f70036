package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.SubtitleView;

import com.google.gson.Gson;

import crypto.CryptoUtils;
import cydarex.fourkplayer.R;
import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.CategoryModel;
import app.base.CategoryType;
import io.realm.Realm;
import data.ContentRepository;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Static helpers the screens share: device key, account info, formats, labels and icons. */
public final class AppHelper {
    /** Keeps the account info as JSON in the app's settings, under "app_info". */
    public static void saveAppInfo(AppInfoModel info, Context c) {
        // apply() writes in the background; a read in the same process still sees the new value at
        // once.
        c.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("app_info", new Gson().toJson(info)).apply();
    }

    /** The device's key on the panel (its account name), made once from the Android id. */
    public static String getAndroidId(Context c) {
        return ContentRepository.getInstance(c).getMacAddress();
    }

    public static String getAndroidIdBase64(Context c) {
        // NO_WRAP gives one line with no trailing newline.
        return CryptoUtils.encode(getAndroidId(c));
    }

    /** The text of a Base64 value; the value itself if it is not Base64. */
    public static String decodeBase64(String s) {
        try {
            // Any decoding failure returns the input unchanged. A plain string that happens to be
            // valid Base64 is decoded anyway.
            return CryptoUtils.decryptResponse(s);
        } catch (Exception e) {
            return s;
        }
    }

    public static boolean isEmulator() {
        // (?s) lets "." cross line breaks in the joined build fields; a marker anywhere in them
        // counts.
        return Build.FINGERPRINT.startsWith("unknown") || (Build.FINGERPRINT + Build.MODEL + Build.MANUFACTURER + Build.HARDWARE + Build.PRODUCT)
                .matches("(?s).*(generic|google_sdk|Emulator|Android SDK built for|Genymotion|goldfish|ranchu|sdk_gphone).*");
    }

    /** True when the app was not installed from Google Play: it then fetches update APKs itself. */
    public static boolean isDirectDownload() {
        // With no repository yet there is no context, and the app counts as directly downloaded.
        Context c = ContentRepository.instance == null ? null : ContentRepository.instance.context;
        // Sideloaded installs report no installer (null), so anything but the Play Store package
        // counts as direct.
        return c == null || !"com.android.vending".equals(c.getPackageManager().getInstallerPackageName(c.getPackageName()));
    }

    /** The installed app is newer than the one the panel publishes. */
    public static boolean isCurrentNewer(AppInfoModel info) {
        return info != null && compareVersions(MyApp.versionName, info.getVersion()) > 0;
    }

    /** The panel publishes a newer app than the installed one. */
    public static boolean isUpdateAvailable(AppInfoModel info) {
        return info != null && compareVersions(info.getVersion(), MyApp.versionName) > 0;
    }

    /** Compares dotted versions part by part as numbers; a missing version is the lowest. */
    static int compareVersions(String a, String b) {
        // Null sorts lowest: (null, "1") gives -1, (null, null) gives 0.
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        String[] x = a.split("\\."), y = b.split("\\.");
        // The shorter version is padded with zeros: "1.2" equals "1.2.0", and "1.10" is above
        // "1.9".
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    static int part(String[] parts, int i) {
        // Non-digits are stripped per part: "2b" reads as 2, "beta" as 0. A part above
        // Integer.MAX_VALUE throws NumberFormatException.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Hides the status and navigation bars. */
    public static void setFullscreen(Activity a) {
        // FLAG_FULLSCREEN hides the status bar for the window itself, apart from the decor flags
        // below.
        a.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 5894: layout stable, full screen and hide navigation, hidden bars, immersive sticky
        a.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /** VLC when it is installed and enabled, else null. */
    public static ApplicationInfo findEnabledAppInfo(Context c) {
        try {
            // Without VLC this throws NameNotFoundException, caught below as "absent".
            ApplicationInfo i = c.getPackageManager().getApplicationInfo("org.videolan.vlc", 0);
            // An installed but disabled VLC counts as absent.
            return i.enabled ? i : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The name of the movie category with this id, or "" when the playlist has none. */
    public static String getMovieCategoryName(String id) {
        return categoryName(CategoryType.VOD, id);
    }

    /** The name of the series category with this id, or "" when the playlist has none. */
    public static String getSeriesCategoryName(String id) {
        return categoryName(CategoryType.SERIES, id);
    }

    static String categoryName(CategoryType type, String id) {
        // The same id may exist under several category types, so the type picks the entry; the
        // first match wins.
        for (CategoryModel c : Realm.getDefaultInstance().where(CategoryModel.class).equalTo("id", id).findAll()) {
            if (c.getType() == type) return c.getName();
        }
        return "";
    }

    /** The first other app that plays a video stream (the external player), or null. */
    public static ActivityInfo findEnabledPlayer(Context c) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The address is only a probe and is not fetched. The HLS type makes only apps that take
        // m3u8 streams answer.
        intent.setDataAndType(Uri.parse("http://localhost/stream.m3u8"), "application/x-mpegURL");
        for (ResolveInfo r : c.getPackageManager().queryIntentActivities(intent, 0)) {
            // The app's own activities and disabled ones are skipped; the first remaining match,
            // in PackageManager order, wins.
            if (r.activityInfo != null && r.activityInfo.enabled && !r.activityInfo.packageName.equals(c.getPackageName())) return r.activityInfo;
        }
        return null;
    }

    /** A season count, as the callers' fallback "1 Season" reads: "1 Season", "2 Seasons". */
    public static String formatCount(int n) {
        // Only exactly 1 is singular: 0 gives "0 Seasons".
        return n + (n == 1 ? " Season" : " Seasons");
    }

    /** Draws the subtitles in the size (pt), text colour and background saved in Subtitle settings. */
    public static void applySubtitleStyle(SubtitleView v, ContentRepository prefs) {
        // parseColor throws IllegalArgumentException on an unrecognised colour string. The edge
        // colour has no effect under EDGE_TYPE_NONE.
        v.setStyle(new CaptionStyleCompat(Color.parseColor(prefs.getSubtitleColor()), Color.parseColor(prefs.getSubtitleBackground()),
                Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.BLACK, null));
        // A fixed size in points replaces the size that would otherwise scale with the view.
        v.setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, prefs.getSubtitleSize());
    }

    /** Sets the text and shows the view, or hides it when the text is empty. */
    public static void setTextOrHide(TextView v, String s) {
        // Null and "" both hide the view; a hidden view keeps its old text.
        if (!TextUtils.isEmpty(s)) v.setText(s);
        v.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    /** A player time, "m:ss" or "h:mm:ss"; the value in seconds if inSeconds, else milliseconds. */
    public static String formatDuration(long t, boolean alwaysHours, boolean inSeconds) {
        // Negative times clamp to 0. Examples: 3725000 ms gives "1:02:05", 65 s gives "1:05", and
        // 65 s with alwaysHours gives "0:01:05".
        long s = Math.max(0, inSeconds ? t : t / 1000);
        // Locale.US keeps ASCII digits whatever the device language.
        return s >= 3600 || alwaysHours ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60) : String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    /** The position as a percentage of the duration, 0 when the duration is unknown. */
    public static int computePercent(long position, long duration) {
        // Multiplies before dividing so small ratios survive: 30000 of 120000 gives 25. Positions
        // past the end clamp to 100.
        return duration <= 0 ? 0 : (int) Math.min(100, Math.max(0, position * 100 / duration));
    }

    /** The aspect-ratio choices of the players, by index: fill, default (fit), 16:9, 16:10, 4:3, 3:2. */
    public static List getAspectRatioLabels(String fill, String fit) {
        // Index order is the contract with the players' stored choice. The list is fixed-size, so
        // add throws.
        return Arrays.asList(fill, fit, "16:9", "16:10", "4:3", "3:2");
    }

    /** The badge of an MPAA rating (G, PG, PG-13, R, NC-17); 0, no image, for any other. */
    public static int getIconResource(String rating) {
        // Normalises before matching: "pg-13" becomes "PG13" and "NC 17" becomes "NC17". A null
        // rating throws NullPointerException.
        switch (rating.toUpperCase(Locale.US).replaceAll("[^A-Z0-9]", "")) {
            case "G": return R.drawable.mpaa_g;
            case "PG": return R.drawable.mpaa_pg;
            case "PG13": return R.drawable.mpaa_pg13;
            case "R": return R.drawable.mpaa_r;
            case "NC17": return R.drawable.mpaa_nc17;
            default: return 0;
        }
    }
}

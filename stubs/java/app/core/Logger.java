package app.core;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Stand-in for the Play Core logger of the review library, which SettingsClickHandler's "Rate us"
 * lines (the review request R8 inlined there) call: messages go to the "PlayCore" tag, after the
 * process's prefix.
 */
public final class Logger {
    public final String prefix;

    public Logger(String name) {
        this.prefix = ("UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] ").concat(name);
    }

    /** Logs the message at INFO where the tag allows it. */
    public int log(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            return Log.i("PlayCore", formatMessage(prefix, format, args));
        }
        return 0;
    }

    /** The prefix and the message with its arguments filled in (or listed, where they don't fit). */
    public static String formatMessage(String prefix, String format, Object... args) {
        if (args.length > 0) {
            try {
                format = String.format(Locale.US, format, args);
            } catch (IllegalFormatException e) {
                Log.e("PlayCore", "Unable to format ".concat(format), e);
                format = format + " [" + TextUtils.join(", ", args) + "]";
            }
        }
        return prefix + " : " + format;
    }
}

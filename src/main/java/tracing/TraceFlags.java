package tracing;

import android.os.Trace;

/** Whether the system tracer is recording, so that sections are only opened when they are read. */
public final class TraceFlags {
    public static boolean isEnabled() {
        // Asked on every call, since tracing can start or stop while the app runs.
        return Trace.isEnabled();
    }
}

package app.trace;

import android.os.Trace;

/**
 * Tells whether system tracing is on, so trace sections are only opened then.
 */
public final class TraceSupport {
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}

/*
 * Passes errors to Android's Log.e together with the tag, message and throwable.
 */
package mediautil;

import android.util.Log;

/** The media code's log. */
public final class MediaLog {
    private MediaLog() {}

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}

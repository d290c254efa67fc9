/*
 * A static helper with no instances; createAsync forwards straight to the platform method.
 */
package profile;

import android.os.Handler;
import android.os.Looper;

/** Handlers across Android versions. */
public final class HandlerCompat {
    private HandlerCompat() {}

    /** A handler whose messages are asynchronous, so sync barriers do not hold them up (API 28+). */
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}

/*
 * acquireSession returns a new Session on every call, holding only the looper and format. The
 * other fields are public state that this class itself does not read.
 */
package drm;

import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import mediacommon.Format;

/** Hands out DRM sessions while prepared, and keeps the references that hold them. */
public class SessionManager {
    public int prepareCount;
    public Looper playbackLooper;
    /**
     * SessionReference does not override equals, so each reference object is a separate member of
     * this set.
     */
    public final Set<SessionReference> references = new HashSet<>();

    /** A session for one format on the looper it is used on. */
    public static final class Session {
        public final Looper looper;
        public final Format format;

        Session(Looper looper, Format format) {
            this.looper = looper;
            this.format = format;
        }
    }

    public Session acquireSession(Looper looper, DrmEventDispatcher eventDispatcher, Format format, boolean placeholder) {
        return new Session(looper, format);
    }
}

/*
 * Holds only its listener, typed Object and fixed at construction.
 */
package video;

/** Sends video events to its listener. */
public final class VideoEventDispatcher {
    public final Object listener;

    public VideoEventDispatcher(Object listener) {
        this.listener = listener;
    }
}

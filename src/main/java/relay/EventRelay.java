/*
 * Holds the listener as a plain Object and adds no logic.
 */
package relay;

/** Relays audio events to its listener. */
public final class EventRelay {
    public final Object listener;

    public EventRelay(Object listener) {
        this.listener = listener;
    }
}

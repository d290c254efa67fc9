/*
 * Listeners are kept in a CopyOnWriteArrayList, so a listener may add another while sendEvent is
 * running. The loop walks a snapshot, so the new listener first hears the next event.
 */
package events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of one source of events; each event goes to every listener with its flag. */
public final class ListenerSet {
    /** Told of each event sent through the set. */
    public interface Listener {
        void onEvent(int eventFlag, Object event);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void add(Listener listener) {
        listeners.add(listener);
    }

    public void sendEvent(int eventFlag, Object event) {
        // Listeners are told in the order they were added, and an exception from one stops
        // delivery to the rest.
        for (Listener listener : listeners) {
            listener.onEvent(eventFlag, event);
        }
    }
}

/*
 * Ties a manager and an event dispatcher to the session it holds. session is null until assigned,
 * and released starts as false.
 */
package drm;

/** A hold on a session of a manager, until it is released. */
public final class SessionReference {
    public final SessionManager manager;
    public final DrmEventDispatcher eventDispatcher;
    public boolean released;
    public SessionManager.Session session;

    public SessionReference(SessionManager manager, DrmEventDispatcher eventDispatcher) {
        this.manager = manager;
        this.eventDispatcher = eventDispatcher;
    }
}

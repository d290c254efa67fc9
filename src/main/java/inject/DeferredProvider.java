/*
 * The delegate starts as EMPTY, which returns null, and the pending handler is held. Because
 * delegate is volatile, a delegate set later on one thread is seen by readers on others.
 */
package inject;

import handlers.DeferredHandler;

import providers.Provider;

/** A provider whose delegate is provided later; a handler waits for it until then. */
public final class DeferredProvider {
    /** The delegate until one is provided. */
    public static final Provider EMPTY = () -> null;

    public volatile Provider delegate = EMPTY;
    public DeferredHandler pendingHandler;

    public DeferredProvider(DeferredHandler pendingHandler) {
        this.pendingHandler = pendingHandler;
    }
}

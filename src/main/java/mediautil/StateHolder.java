/*
 * Nothing enforces the lock; every reader and writer must synchronize on it.
 */
package mediautil;

/** A state that is read and written under its lock. */
public final class StateHolder {
    public final Object lock = new Object();
    public int state;
}

/*
 * Takes an int state; the meaning of each value is up to the caller.
 */
package listeners;

/** Told of a state. */
public interface StateListener {
    void onStateChanged(int state);
}

/*
 * PlayerImpl wraps each listener event in one of these, for example kind 11 with a Pair of reason
 * and position.
 */
package callbacks;

/** An event that a player hands its listeners: which callback it is for (kind) and its value. */
public final class ListenerCallback {
    public final int kind;
    public final Object value;

    public ListenerCallback(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}

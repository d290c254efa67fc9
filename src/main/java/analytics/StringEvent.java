/*
 * Immutable event carrying an EventTime, a string and an int kind that tells which string event it
 * is.
 */
package analytics;

/** An analytics event that carries a string, such as a released decoder's name. */
public final class StringEvent {
    public final EventTime eventTime;
    public final String value;
    public final int kind;

    public StringEvent(EventTime eventTime, String value, int kind) {
        this.eventTime = eventTime;
        this.value = value;
        this.kind = kind;
    }
}

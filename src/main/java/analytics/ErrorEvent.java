/*
 * Immutable error report holding an EventTime, an exception and an int kind; reportSessionError
 * builds one with kind 1.
 */
package analytics;

/** An analytics event that reports an error. */
public final class ErrorEvent {
    public final EventTime eventTime;
    public final Exception error;
    public final int kind;

    public ErrorEvent(EventTime eventTime, Exception error, int kind) {
        this.eventTime = eventTime;
        this.error = error;
        this.kind = kind;
    }
}

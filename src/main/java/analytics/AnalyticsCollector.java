/*
 * Callers take an EventTime from currentEventTime, then pass it with an event id to sendEvent.
 */
package analytics;

/** Collects the player's analytics events, each with the time and place it happened. */
public interface AnalyticsCollector {
    EventTime currentEventTime();

    void sendEvent(EventTime eventTime, int eventId, Object event);
}

/*
 * Immutable record that DefaultEventCollector builds for each event. windowIndex is -1 when the
 * period was not found in the timeline, and periodId may be null.
 */
package analytics;

import mediacommon.Timeline;
import source.MediaPeriodId;

/** Where an event happened: the timeline, the window in it and the period. */
public final class EventTime {
    public final Timeline timeline;
    public final int windowIndex;
    public final MediaPeriodId periodId;

    public EventTime(Timeline timeline, int windowIndex, MediaPeriodId periodId) {
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}

/*
 * Immutable snapshot. PlayerImpl swaps in a whole new one on each update rather than changing
 * fields, and PeriodQueueTracker reads its periodId to find the current period.
 */
package player;

import mediacommon.Timeline;

import source.MediaPeriodId;

/** What the player plays: the timeline, the period in it and the position. */
public final class PlaybackInfo {
    public final Timeline timeline;
    public final MediaPeriodId periodId;
    public final long requestedPositionUs;
    public final long positionUs;

    public PlaybackInfo(Timeline timeline, MediaPeriodId periodId, long requestedPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.positionUs = positionUs;
    }
}

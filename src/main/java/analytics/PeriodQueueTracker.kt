/*
 * Holds the player's queue and three period ids that DefaultEventCollector reads to date its
 * events, plus the timeline last seen holding each id. updateTimelines must run on each new
 * timeline to keep the timelines map current, and it only adds or overwrites entries.
 */
package analytics

import mediacommon.Period
import mediacommon.Timeline
import player.PlayerImpl
import source.MediaPeriodId

/** Tracks the player's queue of media periods and the timeline each was last seen in. */
class PeriodQueueTracker {
    var queue: List<Any?> = emptyList()
    var playingPeriodId: MediaPeriodId? = null
    var readingPeriodId: MediaPeriodId? = null
    var currentPeriodId: MediaPeriodId? = null
    /**
     * One scratch Period is reused by every lookup, so updateTimelines allocates none; its fields
     * are overwritten on each hit.
     */
    val period = Period()
    val timelines = HashMap<MediaPeriodId, Timeline>()

    /** Records the timeline for each tracked id whose period it holds. */
    fun updateTimelines(timeline: Timeline) {
        // The is check skips queue entries that are not ids, and it skips null ids. An id listed
        // twice is simply written twice.
        for (id in queue + listOf(playingPeriodId, readingPeriodId, currentPeriodId)) {
            if (id is MediaPeriodId && timeline.getPeriodByUid(id.periodUid, period) != null) {
                timelines[id] = timeline
            }
        }
    }

    companion object {
        /** The queue's id of the player's current period; null when the queue has none. */
        fun findCurrentPeriodId(player: PlayerImpl, queue: List<*>, playing: MediaPeriodId?, period: Period): MediaPeriodId? =
            queue.firstOrNull { it == player.playbackInfo.periodId } as MediaPeriodId?
    }
}

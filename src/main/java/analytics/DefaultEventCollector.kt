/*
 * Turns the tracker's period ids into EventTimes and sends events by integer id to a ListenerSet.
 * Each EventTime uses the timeline the tracker last recorded for its period, and falls back to the
 * player's current timeline. The player must therefore be non-null whenever a period has no
 * recorded timeline or the id is null, or the !! throws.
 */
package analytics

import events.ListenerSet
import mediacommon.Period
import player.PlayerImpl
import source.MediaPeriodId

/** Collects the analytics events of a player and hands them to its listeners. */
class DefaultEventCollector(val player: PlayerImpl?) : AnalyticsCollector {
    val queueTracker = PeriodQueueTracker()
    val listeners = ListenerSet()
    val eventTimes = HashMap<Int, EventTime>()

    override fun sendEvent(eventTime: EventTime, eventId: Int, event: Any?) {
        // This is stored before dispatch, so a listener reading eventTimes inside onEvent sees
        // this event's time. A later event with the same id replaces it.
        eventTimes[eventId] = eventTime
        listeners.sendEvent(eventId, event)
    }

    fun createReadingEventTime() = eventTime(queueTracker.readingPeriodId)

    override fun currentEventTime() = eventTime(queueTracker.currentPeriodId)

    fun reportSessionError(windowIndex: Int, periodId: MediaPeriodId?, e: Exception?) {
        // windowIndex is used as given rather than looked up in the timeline, unlike eventTime().
        val eventTime = EventTime(timelineOf(periodId), windowIndex, periodId)
        sendEvent(eventTime, 1024, ErrorEvent(eventTime, e, 1))
    }

    /** The timeline the tracker recorded for the period, else the player's. */
    private fun timelineOf(periodId: MediaPeriodId?) = periodId?.let { queueTracker.timelines[it] } ?: player!!.getCurrentTimeline()

    /** The period's window in that timeline; -1 when it has no such period. */
    private fun eventTime(periodId: MediaPeriodId?): EventTime {
        val timeline = timelineOf(periodId)
        val period = periodId?.let { timeline.getPeriodByUid(it.periodUid, Period()) }
        return EventTime(timeline, period?.windowIndex ?: -1, periodId)
    }
}

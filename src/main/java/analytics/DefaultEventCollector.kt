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
        eventTimes[eventId] = eventTime
        listeners.sendEvent(eventId, event)
    }

    fun createReadingEventTime() = eventTime(queueTracker.readingPeriodId)

    override fun currentEventTime() = eventTime(queueTracker.currentPeriodId)

    fun reportSessionError(windowIndex: Int, periodId: MediaPeriodId?, e: Exception?) {
        val eventTime = EventTime(periodId?.let { queueTracker.timelines[it] } ?: player!!.getCurrentTimeline(), windowIndex, periodId)
        sendEvent(eventTime, 1024, ErrorEvent(eventTime, e, 1))
    }

    /** In the timeline the tracker recorded for the period; else in the player's, with no window (-1). */
    private fun eventTime(periodId: MediaPeriodId?): EventTime {
        val timeline = periodId?.let { queueTracker.timelines[it] }
            ?: return EventTime(player!!.getCurrentTimeline(), -1, periodId)
        return EventTime(timeline, timeline.getPeriodByUid(periodId.periodUid, Period())!!.windowIndex, periodId)
    }
}

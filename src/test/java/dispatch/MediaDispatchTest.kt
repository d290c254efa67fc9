/*
 * Drives DispatchRunnable's four-argument form against the media analytics code: a kind number
 * picks the action, and the three arguments fill its roles. A DefaultEventCollector is wired into
 * a PlayerImpl both ways, and every event it sends is recorded for the assertions. The player
 * starts at period second, which the queue tracker reports as its current period, and events
 * resolved to that period report window 1.
 */
package dispatch

import analytics.*
import collect.ListBuilder
import drm.*
import events.ListenerHolder
import media.TrackFormat
import mediacommon.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.*
import source.*
import video.*

@RunWith(RobolectricTestRunner::class)
class MediaDispatchTest {
    private val first = MediaPeriodId("a", -1)
    private val second = MediaPeriodId("b", -1)
    private val timeline = Timeline(Period("a", 0, 0), Period("b", 1, 0))
    private val player = PlayerImpl(PlaybackInfo(timeline, second, 0, 0))
    private val collector = DefaultEventCollector(player).also { player.analyticsCollector = it }
    // Each event the collector sends is added as one (id, event) pair, so events.single() fails
    // when an action sends none or more than one.
    private val events = ArrayList<Pair<Int, Any?>>().also { events -> collector.listeners.add { id, e -> events += id to e } }

    // Runs a one-shot DispatchRunnable at once on the test thread.
    private fun run(arg1: Any?, arg2: Any?, arg3: Any?, kind: Int) = DispatchRunnable(arg1, arg2, arg3, kind).run()

    @Test
    fun queueUpdated() {
        val tracker = collector.queueTracker
        // Kind 4 with queue [first, second] and reading period second: the tracker stores the
        // queue as an unmodifiable list, takes first as playing, and has second as both reading
        // and current period; each queued period maps to the player's timeline.
        run(PlayerAnalyticsBridge(collector), ListBuilder().add(first).add(second), second, 4)
        assertEquals(listOf(first, second), tracker.queue)
        assertThrows(UnsupportedOperationException::class.java) { (tracker.queue as MutableList<Any?>).clear() }
        assertEquals(listOf(first, second, second), listOf(tracker.playingPeriodId, tracker.readingPeriodId, tracker.currentPeriodId))
        assertEquals(mapOf(first to timeline, second to timeline), tracker.timelines)

        // An empty queue with a null reading period empties the queue but keeps the playing and
        // reading periods from the first update.
        run(PlayerAnalyticsBridge(collector), ListBuilder(), null, 4)
        assertEquals(listOf(emptyList<Any>(), first, second), listOf(tracker.queue, tracker.playingPeriodId, tracker.readingPeriodId))
    }

    @Test
    fun sessionErrorReported() {
        val error = Exception()
        // The Pair supplies window 2 and period first, which the error event's time must carry
        // along with the same error object.
        run(ListenerHolder(SourceList(collector)), android.util.Pair(2, first), error, 5)
        val event = events.single().second as ErrorEvent
        assertEquals(listOf(2, first, error), listOf(event.eventTime.windowIndex, event.eventTime.periodId, event.error))
    }

    private fun formatChanged(arg1: Any, kind: Int): List<Any?> {
        // Setting the reading period and timelines first lets the event time resolve to period
        // second in window 1.
        collector.queueTracker.readingPeriodId = second
        collector.queueTracker.updateTimelines(timeline)
        val format = TrackFormat(null)
        val evaluation = DecoderReuseResult("codec", 1)
        run(arg1, format, evaluation, kind)
        val (id, event) = events.single()
        event as FormatChangedEvent
        return listOf(id, event.eventTime.periodId, event.eventTime.windowIndex, event.format === format, event.evaluation === evaluation, event.kind)
    }

    @Test
    fun audioFormatChanged() = assertEquals(listOf(1009, second, 1, true, true, 1), formatChanged(ListenerHolder(ComponentListener(player)), 6))

    @Test
    fun videoFormatChanged() = assertEquals(listOf(1017, second, 1, true, true, 0), formatChanged(VideoEventDispatcher(ComponentListener(player)), 11))

    @Test
    fun drmListenerToldOfSessionError() {
        val error = Exception()
        val told = ArrayList<Any?>()
        // The dispatcher's window 3 and period first reach the listener together with the error.
        run(DrmEventDispatcher(3, first), DrmEventListener { w, p, e -> told.addAll(listOf(w, p, e)) }, error, 7)
        assertEquals(listOf(3, first, error), told)
    }

    @Test
    fun sourceListenerToldOfMediaData() {
        val data = MediaLoadData(1)
        val told = ArrayList<Any?>()
        run(SourceEventDispatcher(4, second), SourceEventListener { w, p, d -> told.addAll(listOf(w, p, d)) }, data, 8)
        assertEquals(listOf(4, second, data), told)
    }

    @Test
    fun videoOutputRefreshed() {
        val refreshed = ArrayList<Unit>()
        // Kind 10 with null second and third arguments still calls refresh exactly once.
        run(VideoOutput { refreshed += Unit }, null, null, 10)
        assertEquals(1, refreshed.size)
    }
}

package dispatch

import analytics.DefaultEventCollector
import analytics.ErrorEvent
import analytics.FormatChangedEvent
import collect.ListBuilder
import drm.DrmEventDispatcher
import drm.DrmEventListener
import events.ListenerHolder
import media.TrackFormat
import mediacommon.Period
import mediacommon.Timeline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.ComponentListener
import player.DecoderReuseResult
import player.PlaybackInfo
import player.PlayerAnalyticsBridge
import player.PlayerImpl
import player.SourceList
import source.MediaLoadData
import source.MediaPeriodId
import source.SourceEventDispatcher
import source.SourceEventListener
import video.VideoEventDispatcher
import video.VideoOutput

@RunWith(RobolectricTestRunner::class)
class MediaDispatchTest {
    private val first = MediaPeriodId("a", -1)
    private val second = MediaPeriodId("b", -1)
    private val timeline = Timeline(Period("a", 0, 0), Period("b", 1, 0))
    private val player = PlayerImpl(PlaybackInfo(timeline, second, 0, 0))
    private val collector = DefaultEventCollector(player).also { player.analyticsCollector = it }
    private val events = ArrayList<Pair<Int, Any?>>().also { events -> collector.listeners.add { id, e -> events += id to e } }

    private fun run(arg1: Any?, arg2: Any?, arg3: Any?, kind: Int) = DispatchRunnable(arg1, arg2, arg3, kind).run()

    @Test
    fun queueUpdated() {
        val tracker = collector.queueTracker
        run(PlayerAnalyticsBridge(collector), ListBuilder().add(first).add(second), second, 4)
        assertEquals(listOf(first, second), tracker.queue)
        assertThrows(UnsupportedOperationException::class.java) { (tracker.queue as MutableList<Any?>).clear() }
        assertEquals(listOf(first, second, second), listOf(tracker.playingPeriodId, tracker.readingPeriodId, tracker.currentPeriodId))
        assertEquals(mapOf(first to timeline, second to timeline), tracker.timelines)

        run(PlayerAnalyticsBridge(collector), ListBuilder(), null, 4)
        assertEquals(listOf(emptyList<Any>(), first, second), listOf(tracker.queue, tracker.playingPeriodId, tracker.readingPeriodId))
    }

    @Test
    fun sessionErrorReported() {
        val error = Exception()
        run(ListenerHolder(SourceList(collector)), android.util.Pair(2, first), error, 5)
        val event = events.single().second as ErrorEvent
        assertEquals(listOf(2, first, error), listOf(event.eventTime.windowIndex, event.eventTime.periodId, event.error))
    }

    private fun assertFormatChanged(id: Int, kind: Int, format: TrackFormat, evaluation: DecoderReuseResult) {
        val (eventId, event) = events.single()
        event as FormatChangedEvent
        assertEquals(listOf(id, second, 1, format, evaluation, kind),
            listOf(eventId, event.eventTime.periodId, event.eventTime.windowIndex, event.format, event.evaluation, event.kind))
    }

    @Test
    fun audioFormatChanged() {
        collector.queueTracker.readingPeriodId = second
        collector.queueTracker.updateTimelines(timeline)
        val format = TrackFormat("audio/mp4a-latm")
        val evaluation = DecoderReuseResult("aac", 1)
        run(ListenerHolder(ComponentListener(player)), format, evaluation, 6)
        assertFormatChanged(1009, 1, format, evaluation)
    }

    @Test
    fun videoFormatChanged() {
        collector.queueTracker.readingPeriodId = second
        collector.queueTracker.updateTimelines(timeline)
        val format = TrackFormat("video/avc")
        val evaluation = DecoderReuseResult("avc", 0)
        run(VideoEventDispatcher(ComponentListener(player)), format, evaluation, 11)
        assertFormatChanged(1017, 0, format, evaluation)
    }

    @Test
    fun drmListenerToldOfSessionError() {
        val error = Exception()
        val told = ArrayList<Any?>()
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
        var refreshed = false
        run(VideoOutput { refreshed = true }, null, null, 10)
        assertSame(true, refreshed)
    }
}

/*
 * Exercises DispatchRunnable's three-argument form, where a class id selects the action and the
 * target and payload fill its roles. Events from both the analytics collector and the player's own
 * listeners go into one list as id, value in turn, so events[0] is an id and events[1] its value.
 * Most actions run synchronously on the test thread. The profile test advances the main looper's
 * clock, and the thread-config test runs on a fresh thread so it can change priority and policy.
 */
package dispatch2

import analytics.*
import android.content.Intent
import android.graphics.Typeface
import android.os.*
import android.util.Pair
import androidx.fragment.app.*
import autoinit.AutoInit
import callbacks.ListenerCallback
import channel.*
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.*
import drm.*
import extract.*
import fontload.FontRequestCallback
import handlers.DeferredHandler
import inject.*
import java.io.*
import java.time.Duration
import java.util.AbstractMap.SimpleEntry
import java.util.concurrent.*
import kotlin.concurrent.thread
import layout.LayoutCallback
import listeners.StateListener
import mediacommon.*
import mediautil.StateHolder
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import player.*
import playlist.PlaylistLoader
import providers.Provider
import relay.EventRelay
import source.*
import speech.*
import strictmode.PolicyViolation
import threads.*
import video.*
import windowinfo.LayoutInfo

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Used as the duration of the live source's seek map and expected back from its refresh
     * callback.
     */
    private val unset = -9223372036854775807L
    private val id = MediaPeriodId("p", -1)
    /**
     * Its period's 500_000 shows up in playbackInfoApplied: the reported position 2_500_000 equals
     * the info's 2_000_000 plus 500_000.
     */
    private val child = Timeline(Period("p", 0, 500_000))
    private val player = PlayerImpl(PlaybackInfo(Timeline(Period("o", 0, 0)), MediaPeriodId("o", -1), 0, 0))
    private val collector = DefaultEventCollector(player).also { player.analyticsCollector = it }
    /**
     * Both listener lists write into the same list, so ids and values from the collector and the
     * player interleave in call order.
     */
    private val events = ArrayList<Any?>().also { e -> collector.listeners.add { i, v -> e.addAll(listOf(i, v)) }; player.listeners.add { i, v -> e.addAll(listOf(i, v)) } }

    private fun run(target: Any?, classId: Int, payload: Any?) = DispatchRunnable(target, classId, payload).run()

    /**
     * Every update carries discontinuity reason 4; positionDiscontinuity decides whether it
     * counts.
     */
    private fun update(acks: Int, discontinuity: Boolean, info: PlaybackInfo) = PlaybackInfoUpdate().apply {
        operationAcks = acks; positionDiscontinuity = discontinuity; discontinuityReason = 4; playbackInfo = info
    }

    @Test
    fun sequentialExecutorRunsInOrder() {
        val backing = ArrayDeque<Runnable>()
        val executor = SequentialExecutor { backing.add(it) }
        val ran = ArrayList<String>()
        executor.execute { ran += "a" }
        executor.execute { throw IllegalStateException() }
        executor.execute { ran += "b" }
        // Three tasks are queued, but only one drain task has been handed to backing at this
        // point.
        assertEquals(1, backing.size)
        // runCatching swallows the exception escaping a drain, and the loop keeps running whatever
        // the executor hands back, so b still runs after the failing task.
        while (backing.isNotEmpty()) runCatching { backing.removeFirst().run() }
        assertEquals(listOf("a", "b"), ran)
    }

    @Test
    fun handedInRolesGetTheirValues() {
        val got = ArrayList<Any?>()
        val info = LayoutInfo(emptyList())
        run(FontRequestCallback { got += it }, 1, Typeface.DEFAULT)
        // For kind 6 the roles reverse: the target holds the value 4 and the payload is the
        // listener that receives it.
        run(StateHolder().apply { state = 4 }, 6, StateListener { got += it })
        run(LayoutCallback { got += it }, 20, info)
        run(ResultPoster { got += it }, 21, "done")
        assertEquals(listOf(Typeface.DEFAULT, 4, info, "done"), got)
    }

    @Test
    fun controllerAppliesOperation() {
        val controller = androidx.fragment.app.q_2()
        val operation = c2_2(Fragment(null))
        run(controller, 2, operation)
        assertEquals(listOf(operation), controller.applied)
    }

    @Test
    fun strictModeViolationLoggedAndThrown() {
        val violation = PolicyViolation("retained")
        // Kind 5 with a fragment name as target logs one FragmentStrictMode line ending in that
        // name and rethrows the very same violation object.
        assertSame(violation, assertThrows(PolicyViolation::class.java) { run("HomeFragment", 5, violation) })
        assertTrue(ShadowLog.getLogsForTag("FragmentStrictMode").single().msg.endsWith("HomeFragment"))
    }

    @Test
    fun playbackInfoApplied() {
        // Three acks are pending, so the first update's 2 leaves 1 and the playback info is not
        // replaced; the second update's 1 brings the count to 0 and applies it.
        player.pendingOperationAcks = 3
        player.mediaSourceHolders += MediaSourceHolder()
        val info = PlaybackInfo(PlaylistTimeline(child), id, 2_000_000, 0)
        run(player, 7, update(2, true, info))
        assertNotSame(info, player.playbackInfo)
        run(player, 7, update(1, false, info))
        assertSame(info, player.playbackInfo)
        assertSame(child, player.mediaSourceHolders[0].timeline)
        // Only the first update flagged the discontinuity, yet it is reported once the second
        // update applies, with reason 4 and position 2_500_000.
        assertEquals(Pair.create(4, 2_500_000L), (events[1] as ListenerCallback).value)
        run(player, 7, update(0, true, PlaybackInfo(PlaylistTimeline(child), id, 0, 0)))
        // A further update with a discontinuity and no pending acks adds no event; the list still
        // holds only the earlier id and callback.
        assertEquals(2, events.size)

        player.maskingWindowIndex = 2
        run(player, 7, update(0, false, PlaybackInfo(PlaylistTimeline(), id, 0, 0)))
        // An update whose playlist timeline is empty resets maskingWindowIndex from 2 to -1.
        assertEquals(-1, player.maskingWindowIndex)
        val mismatch = PlaybackInfo(PlaylistTimeline(Timeline(Period("q", 0, 0)), child), id, 0, 0)
        // Two child timelines against one media source holder throw IllegalStateException and
        // leave the holder's timeline as it was.
        assertThrows(IllegalStateException::class.java) { run(player, 7, update(0, false, mismatch)) }
        assertSame(child, player.mediaSourceHolders[0].timeline)
    }

    @Test
    fun messageDeliveredOrFailureLogged() {
        val message = PlayerMessage({ type, payload -> events.addAll(listOf(type, payload)) }, 3, "x")
        // Kind 8 delivers the message's type and payload to its target and marks it processed.
        run(null, 8, message)
        assertEquals(listOf(3, "x"), events)
        assertTrue(message.isProcessed)
        // A cancelled message is skipped; its target would have added 0 to events.
        run(null, 8, PlayerMessage({ _, _ -> events.add(0) }, 2, null).apply { cancel() })
        assertEquals(2, events.size)
        val failing = PlayerMessage({ _, _ -> throw PlaybackException("bad") }, 1, null)
        // A PlaybackException from the target comes out wrapped in a RuntimeException, and the
        // message still ends up processed with one line logged under ExoPlayerImplInternal.
        assertTrue(assertThrows(RuntimeException::class.java) { run(null, 8, failing) }.cause is PlaybackException)
        assertTrue(failing.isProcessed)
        assertEquals(1, ShadowLog.getLogsForTag("ExoPlayerImplInternal").size)
    }

    @Test
    fun analyticsEventsSent() {
        collector.queueTracker.currentPeriodId = id
        // Setting the current period and timelines lets the codec error's event time resolve to id
        // and child.
        collector.queueTracker.updateTimelines(child)
        val error = Exception()
        val dispatcher = VideoEventDispatcher(ComponentListener(player))
        run(EventRelay(ComponentListener(player)), 9, "audio.decoder")
        run(dispatcher, 16, error)
        run(dispatcher, 18, "video.decoder")
        val (audio, codec, video) = Triple(events[1] as StringEvent, events[3] as ErrorEvent, events[5] as StringEvent)
        // The audio decoder name gives id 1012 with kind 0, the codec error gives 1030 with kind
        // 0, and the video decoder name gives 1019 with kind 1.
        assertEquals(listOf(1012, "audio.decoder", 0, 1030, error, 0, 1019, "video.decoder", 1),
            listOf(events[0], audio.value, audio.kind, events[2], codec.error, codec.kind, events[4], video.value, video.kind))
        assertEquals(listOf(id, child), listOf(codec.eventTime.periodId, codec.eventTime.timeline))
    }

    @Test
    fun drmSessionPreacquired() {
        // prepareCount 1 and a playback looper let kind 10 acquire a session for a reference.
        val manager = SessionManager().apply { prepareCount = 1; playbackLooper = Looper.getMainLooper() }
        val format = Format("video/avc")
        val reference = SessionReference(manager, null)
        val released = SessionReference(manager, null).apply { this.released = true }
        run(reference, 10, format)
        run(released, 10, format)
        assertSame(format, reference.session.format)
        // The released reference acquired nothing, so only reference is in manager.references.
        assertEquals(setOf(reference), manager.references)
        manager.playbackLooper = null
        // With prepareCount above zero, a missing looper throws NullPointerException.
        assertThrows(NullPointerException::class.java) { run(SessionReference(manager, null), 10, format) }
        manager.prepareCount = 0
        // With prepareCount 0 nothing is acquired and the missing looper is never touched, so
        // there is no exception and references stays at one.
        run(SessionReference(manager, null), 10, format)
        assertEquals(1, manager.references.size)
    }

    @Test
    fun playlistLoaded() {
        // The header line and the blank line are dropped, leaving a.mp3 and b.mp3.
        val file = File.createTempFile("list", ".m3u").apply { writeText("#EXTM3U\na.mp3\n\nb.mp3\n") }
        val loader = PlaylistLoader(app).apply { loadPending = true }
        run(loader, 11, android.net.Uri.fromFile(file))
        assertEquals(listOf(false, listOf("a.mp3", "b.mp3")), listOf(loader.loadPending, loader.entries))
    }

    @Test
    fun progressiveSourceTakesSeekMap() {
        val refreshed = ArrayList<Any>()
        fun source() = ProgressiveSource { d, s, l -> refreshed.addAll(listOf(d, s, l)) }
        val seekable = object : SeekMap { override fun getDurationUs() = 9L; override fun isSeekable() = true }
        val plain = source().apply { isLengthKnown = true }
        run(plain, 12, seekable)
        // A known length and a seekable map keep the map as is, with duration 9, not live, data
        // type 1, and mark the source prepared.
        assertEquals(listOf(seekable, 9L, false, 1, true), listOf(plain.seekMap, plain.durationUs, plain.isLive, plain.dataType, plain.prepared))
        val icy = source().apply { icyHeaders = "icy"; isLengthKnown = true }
        run(icy, 12, seekable)
        // With icy headers, the seekable map is swapped for an unseekable one.
        assertTrue(icy.seekMap is UnseekableSeekMap)
        val live = source().apply { durationUs = 5 }
        run(live, 12, UnseekableSeekMap(unset))
        // With unknown length and an unseekable map of unset duration, the map is wrapped in a
        // ForwardingSeekMap, the preset duration 5 is kept, and the source is live with data type
        // 7.
        assertEquals(listOf(true, 5L, true, 7), listOf(live.seekMap is ForwardingSeekMap, live.durationUs, live.isLive, live.dataType))
        // Three refreshes in order: plain (9, true, false), icy (unset, true, false), live (5,
        // false, true).
        assertEquals(listOf(9L, true, false, unset, true, false, 5L, false, true), refreshed)
    }

    @Test
    fun videoTasksExecutedAndCompleted() {
        var done = false
        val task = VideoTask { done = true }
        run(task, 14, null)
        // Kind 14 takes the task as target and runs its work; kind 15 takes it as payload and only
        // marks it complete.
        run(null, 15, task)
        assertTrue(done && task.isComplete)
    }

    @Test
    fun videoSizeChanged() {
        val size = VideoSize(640, 480)
        run(VideoEventDispatcher(ComponentListener(player)), 17, size)
        assertSame(size, player.videoSize)
        val callback = events[1] as ListenerCallback
        // Kind 17 stores the size on the player and sends id 25 with a callback of kind 9 carrying
        // the same size object.
        assertEquals(listOf(25, 9, size), listOf(events[0], callback.kind, callback.value))
    }

    @Test
    fun profileWorkAfterFiveSeconds() {
        val profile = File(app.filesDir, "profile-0")
        run(null, 19, app)
        // Kind 19 posts the work on the main looper: nothing exists at 4,999 ms and profile-0
        // exists by 6,000 ms, so the delay lies in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_999))
        assertFalse(profile.exists())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_001))
        assertTrue(profile.exists())
    }

    @Test
    fun speechErrorSentToDart() {
        val sent = ArrayList<Any?>()
        val error = JSONObject().put("errorMsg", "error_no_match")
        run(SpeechPlugin(MethodChannel({ channel, method, arguments, _ -> sent.addAll(listOf(channel, method, arguments)) }, "speech")), 22, error)
        run(SpeechPlugin(null), 22, error)
        // Kind 22 sends notifyError with the error JSON as a string on the speech channel; with a
        // null channel nothing is sent and nothing throws.
        assertEquals(listOf("speech", "notifyError", error.toString()), sent)
    }

    @Test
    fun jobFinishedWithoutReschedule() {
        val service = Robolectric.setupService(JobInfoSchedulerService::class.java)
        run(service, 23, null)
        // Kind 23 finishes the job and asks for no reschedule.
        assertTrue(shadowOf(service).isJobFinished && !shadowOf(service).isRescheduleNeeded)
    }

    @Test
    fun deferredProviderGetsDelegate() {
        val provider = DeferredProvider(object : DeferredHandler {})
        val delegate = Provider { "value" }
        run(provider, 24, delegate)
        assertSame(delegate, provider.delegate)
        // Kind 24 installs the delegate and drops the pending handler; a second delegate for the
        // same provider throws IllegalStateException.
        assertNull(provider.pendingHandler)
        assertThrows(IllegalStateException::class.java) { run(provider, 24, delegate) }
    }

    @Test
    fun lazySetTakesProviders() {
        val set = LazySet()
        val provider = Provider { "value" }
        run(set, 25, provider)
        set.values = HashSet()
        run(set, 25, provider)
        // Before values exists, the provider is kept in providers; once values is set, kind 25
        // adds the provider's result, value, to it.
        assertEquals(listOf(setOf(provider), setOf("value")), listOf(set.providers, set.values))
    }

    @Test
    fun autoInitStartsTokenSync() {
        val messaging = FirebaseMessaging()
        val target = SimpleEntry(com.google.firebase.messaging.q_2(AutoInit(app, messaging)), null)
        run(target, 26, null)
        app.getSharedPreferences(AutoInit.PREFERENCES, 0).edit().putBoolean(AutoInit.AUTO_INIT_ENABLED, false).commit()
        run(target, 26, null)
        // The first run starts one token sync; after the auto-init preference is set to false, the
        // second run starts none.
        assertEquals(1, messaging.tokenSyncsStarted)
    }

    @Test
    fun taskRunsWithThreadConfig() {
        val policy = StrictMode.ThreadPolicy.Builder().detectDiskReads().build()
        val seen = ArrayList<Any>()
        // Runs on a new thread so the changed priority and policy do not leak into the test
        // thread; the Runnable reads both while kind 27 has them applied.
        thread { run(threads.ThreadConfig(10, policy), 27, Runnable { seen.addAll(listOf(Process.getThreadPriority(Process.myTid()), StrictMode.getThreadPolicy().toString())) }) }.join()
        assertEquals(listOf(10, policy.toString()), seen)
    }

    @Test
    fun callableResultCompletesFuture() {
        fun call(callable: Callable<Any?>) = SettableFuture().also { run(callable, 28, FutureCompleter(it)) }
        assertEquals("v", call { "v" }.get())
        assertNull(call { null }.get())
        // A thrown IOException comes back from get as the cause of an ExecutionException, while a
        // null result is stored as a normal value.
        assertTrue(assertThrows(ExecutionException::class.java) { call { throw IOException() }.get() }.cause is IOException)
    }

    @Test
    fun otherIdsHandTheIntentToTheService() {
        val handled = ArrayList<String?>()
        val handler = k_2(object : g_2() { override fun onMessageReceived(message: Bundle?) { handled += message!!.getString("id") } })
        // Each of these ids, even one as large as 99, hands the intent's extras to the service's
        // onMessageReceived.
        for (classId in listOf(3, 4, 13, 99)) run(handler, classId, Intent().putExtra("id", "$classId"))
        assertEquals(listOf("3", "4", "13", "99"), handled)
    }
}

/*
 * Runs one of several unrelated deferred tasks, picked by the integer kind, on whichever thread
 * executes this Runnable. Each instance carries three untyped arguments whose meaning and expected
 * type depend on kind. run() casts them inside the branch for that kind, so a wrong argument
 * throws ClassCastException when the task runs, not when it is built. The branches cover emoji
 * font loading, view transitions, media analytics and event dispatch, intent handling, an album
 * query answered over a method channel, and calls into Flutter plugin classes.
 */
package dispatch

import analytics.DefaultEventCollector
import analytics.FormatChangedEvent
import analytics.PeriodQueueTracker

import android.content.Intent
import android.graphics.Rect
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.fragment.app.c2_2
import androidx.fragment.app.f_2
import androidx.fragment.app.o_2
import androidx.fragment.app.w1_2

import channel.MethodResult

import collect.ImmutableLists
import collect.ListBuilder

import com.google.firebase.messaging.g_2

import drm.DrmEventDispatcher
import drm.DrmEventListener

import emoji.LoaderCallback

import events.ListenerHolder

import firebase.AppHandle

import gallery.AlbumStore

import io.flutter.embedding.android.KeyEmbedderResponder
import io.flutter.embedding.android.KeyboardMap
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi

import media.TrackFormat

import player.DecoderReuseResult
import player.PlayerAnalyticsBridge
import player.ComponentListener
import player.SourceList

import plugin.ChannelPlugin

import source.MediaLoadData
import source.MediaPeriodId
import source.SourceEventDispatcher
import source.SourceEventListener

import support.SharedFunctions

import tasks.CompletionSource

import video.VideoEventDispatcher
import video.VideoOutput

import java.util.concurrent.ThreadPoolExecutor

/**
 * The arguments are stored as given, with no checks, so each caller must pair a kind with
 * arguments of exactly the types that kind's branch casts to.
 */
class DispatchRunnable(arg1: Any?, arg2: Any?, arg3: Any?, val kind: Int): Runnable {
    val arg1: Any? = arg1
    val arg2: Any? = arg2
    val arg3: Any? = arg3

    override fun run() {
        when (kind) {
            0 -> {
                val loader = arg1 as BackgroundFontLoader
                val callback = arg2 as LoaderCallback
                val executor = arg3 as ThreadPoolExecutor
                // Any failure, including a missing font provider, is reported through
                // callback.onFailed and shuts the executor down, so a failed start does not leave
                // the executor running.
                try {
                    val config = SharedFunctions.createEmojiFontConfig(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.metadataLoader
                    // The executor is assigned under the loader's lock before load is called, so
                    // loading starts with it already set.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    // On success the executor is not shut down here. It is passed on with the
                    // callback to MetadataLoadCallback.
                    config.metadataLoader.load(MetadataLoadCallback(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            1 -> {
                val container = arg1 as ViewGroup
                val view = arg2 as View?
                val effect = arg3 as f_2
                // The container's view transition is ended before the effect is passed to the
                // following call.
                container.endViewTransition(view)
                effect.c.a.c(effect)
            }
            2 -> {
                val inOperation = arg1 as c2_2
                val outOperation = arg2 as c2_2
                val transitionInfo = arg3 as o_2
                val inFragment = inOperation.c
                val outFragment = outOperation.c
                if (transitionInfo.o) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            3 -> {
                // Only arg2 and arg3 are used in this branch, and arg1 is ignored.
                w1_2.g(arg2 as View?, arg3 as Rect)
            }
            4 -> {
                val bridge = arg1 as PlayerAnalyticsBridge
                val queueBuilder = arg2 as ListBuilder
                val readingPeriod = arg3 as MediaPeriodId?
                val queue = queueBuilder.build()
                val collector = bridge.eventCollector as DefaultEventCollector
                val player = collector.player!!
                val tracker = collector.queueTracker
                tracker.queue = ImmutableLists.copyOf(queue)
                if (!queue.isEmpty()) {
                    tracker.playingPeriodId = queue[0] as MediaPeriodId
                    // readingPeriod must be non-null whenever the queue is non-empty, or the !!
                    // throws.
                    tracker.readingPeriodId = readingPeriod!!
                }
                // currentPeriodId is computed only when it is unset, from the player, the new
                // queue, the playing period and the tracker's period; an existing value is kept as
                // is.
                if (tracker.currentPeriodId == null) {
                    tracker.currentPeriodId = PeriodQueueTracker.findCurrentPeriodId(
                        player, tracker.queue, tracker.playingPeriodId, tracker.period
                    )
                }
                // Timelines are refreshed last, after the queue and period ids have been updated.
                tracker.updateTimelines(player.getCurrentTimeline())
            }
            5 -> {
                val holder = arg1 as ListenerHolder
                // The first element of the pair must be an Int window index and the second a
                // nullable MediaPeriodId. Both are passed with the possibly null exception to
                // reportSessionError.
                val periodInfo = arg2 as Pair<*, *>
                val exception = arg3 as Exception?
                val collector = (holder.listener as SourceList).eventCollector
                (collector as DefaultEventCollector).reportSessionError(
                    periodInfo.first as Int, periodInfo.second as MediaPeriodId?, exception
                )
            }
            6 -> {
                val holder = arg1 as ListenerHolder
                val format = arg2 as TrackFormat?
                val evaluation = arg3 as DecoderReuseResult?
                val listener = holder.listener as ComponentListener
                val collector = listener.player.analyticsCollector as DefaultEventCollector
                // This follows the same steps as kind 11, differing only in the event code and the
                // last FormatChangedEvent argument. The collector must be a DefaultEventCollector
                // or the cast throws.
                val eventTime = collector.createReadingEventTime()
                collector.sendEvent(eventTime, 1009, FormatChangedEvent(eventTime, format, evaluation, 1))
            }
            7 -> {
                val dispatcher = arg1 as DrmEventDispatcher
                val listener = arg2 as DrmEventListener
                // The window index and period id come from the dispatcher. The listener receives
                // them together with the exception, which may be null.
                val exception = arg3 as Exception?
                listener.onSessionError(dispatcher.windowIndex, dispatcher.periodId, exception)
            }
            8 -> {
                val dispatcher = arg1 as SourceEventDispatcher
                val listener = arg2 as SourceEventListener
                val loadData = arg3 as MediaLoadData?
                listener.onMediaDataChanged(dispatcher.windowIndex, dispatcher.periodId, loadData)
            }
            10 -> {
                (arg1 as VideoOutput).refresh()
            }
            11 -> {
                val dispatcher = arg1 as VideoEventDispatcher
                val format = arg2 as TrackFormat?
                val evaluation = arg3 as DecoderReuseResult?
                val listener = dispatcher.listener as ComponentListener
                val collector = listener.player.analyticsCollector as DefaultEventCollector
                val eventTime = collector.createReadingEventTime()
                collector.sendEvent(eventTime, 1017, FormatChangedEvent(eventTime, format, evaluation, 0))
            }
            12 -> {
                val service = arg1 as g_2
                val intent = arg2 as Intent?
                val completion = arg3 as CompletionSource
                // The finally block completes the CompletionSource with null even when
                // handleIntent throws, and that exception still propagates out of run().
                try {
                    service.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            13 -> {
                val result = arg1 as MethodResult
                val store = arg2 as AlbumStore
                val mediaType = arg3 as String?
                val albums: Collection<Any?> = if (mediaType == "image") {
                    store.imageAlbums().values
                } else if (mediaType != "video") {
                    val imageAlbums = store.imageAlbums()
                    // For example, an id with count 3 among image albums and 2 among video albums
                    // gives one entry with count 5. An id found only among video albums takes its
                    // count from there and gets a null name, because the name is read only from
                    // the image album.
                    val videoAlbums = store.videoAlbums()
                    // Merges image and video albums by id, adding up their counts.
                    (imageAlbums.keys + videoAlbums.keys).associateWith { id ->
                        mapOf(
                            "id" to id,
                            "name" to imageAlbums[id]?.get("name"),
                            "count" to ((imageAlbums[id]?.get("count") ?: 0) as Int) +
                                ((videoAlbums[id]?.get("count") ?: 0) as Int),
                        )
                    }.values
                } else {
                    store.videoAlbums().values
                }
                result.success(albums.toList())
            }
            14 -> {
                val plugin = arg1 as ChannelPlugin
                val method = arg2 as String
                val arguments = arg3 as Any
                // If channel is null, nothing is sent. The null third argument means no result
                // callback is attached.
                plugin.channel?.invokeMethod(method, arguments, null)
            }
            15 -> {
                // This branch and the ones below cast the three arguments to nullable types and
                // pass them unchanged to a static method of each class.
                KeyEmbedderResponder.a(arg1 as KeyEmbedderResponder?, arg2 as KeyboardMap.KeyPair?, arg3 as KeyEvent?)
            }
            16 -> {
                FlutterFirebaseCorePlugin.n(arg1 as FlutterFirebaseCorePlugin?, arg2 as AppHandle?, arg3 as CompletionSource?)
            }
            17 -> {
                FlutterFirebaseMessagingPlugin.o(arg1 as FlutterFirebaseMessagingPlugin?, arg2 as Map<*, *>?, arg3 as CompletionSource?)
            }
            18 -> {
                WebViewClientProxyApi.WebViewClientCompatImpl.j(
                    arg1 as WebViewClientProxyApi.WebViewClientCompatImpl?, arg2 as WebView?, arg3 as WebResourceRequest?
                )
            }
            else -> {
                // Any kind not matched above, including 9 and negative values, lands in this
                // branch.
                WebViewClientProxyApi.WebViewClientImpl.k(
                    arg1 as WebViewClientProxyApi.WebViewClientImpl?, arg2 as WebView?, arg3 as WebResourceRequest?
                )
            }
        }
    }
}

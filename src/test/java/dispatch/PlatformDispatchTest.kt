/*
 * Drives DispatchRunnable's four-argument form against platform, fragment, Flutter plugin and
 * Firebase targets. In each test the kind number chooses the action, and the test checks its
 * visible effect under Robolectric. Results that may arrive on another thread are collected
 * through blocking queues or CompletionSource, so the tests wait for them rather than race.
 * Robolectric shadows supply the device state the actions read: a registered font provider and
 * content stream, a laid-out activity, and a content provider at MediaStore.AUTHORITY.
 */
package dispatch

import android.app.Activity
import android.content.*
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.graphics.Rect
import android.net.Uri
import android.os.*
import android.provider.MediaStore
import android.view.*
import android.webkit.*
import android.widget.FrameLayout
import androidx.fragment.app.*
import channel.*
import com.google.firebase.messaging.g_2
import emoji.LoaderCallback
import firebase.AppHandle
import gallery.AlbumStore
import io.flutter.embedding.android.*
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import java.lang.reflect.Proxy
import java.util.concurrent.*
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import support.SharedFunctions
import tasks.CompletionSource

@RunWith(RobolectricTestRunner::class)
class PlatformDispatchTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun run(arg1: Any?, arg2: Any?, arg3: Any?, kind: Int) = DispatchRunnable(arg1, arg2, arg3, kind).run()

    /**
     * Runs the background font loader on a fresh one-thread executor. The callback pushes either
     * the font bytes as a string or the failure message into outcome, and the executor is returned
     * so callers can check its shutdown.
     */
    private fun loadEmojiFont(): Pair<Any?, ThreadPoolExecutor> {
        val executor = ThreadPoolExecutor(1, 1, 0, SECONDS, LinkedBlockingQueue())
        val outcome = LinkedBlockingQueue<Any>()
        run(BackgroundFontLoader(app), object : LoaderCallback {
            override fun onLoaded(font: ByteArray) { outcome.add(String(font)) }
            override fun onFailed(throwable: Throwable?) { outcome.add(throwable!!.message!!) }
        }, executor, 0)
        // poll gives null after 5 seconds if nothing arrives, so a lost callback fails the
        // assertion instead of hanging the test.
        return outcome.poll(5, SECONDS) to executor
    }

    @Test
    fun emojiFontLoaded() {
        val (failure, unused) = loadEmojiFont()
        assertEquals("EmojiCompat font provider not available on this device.", failure)
        // With no provider registered, the failure message comes back and the loader has already
        // shut the executor down.
        assertTrue(unused.isShutdown)

        val provider = ProviderInfo().apply { authority = "fonts"; packageName = app.packageName; name = "FontProvider" }
        shadowOf(app.packageManager).addOrUpdateProvider(provider)
        shadowOf(app.packageManager).addIntentFilterForProvider(ComponentName(app.packageName, "FontProvider"), IntentFilter(SharedFunctions.LOAD_EMOJI_FONT))
        shadowOf(app.contentResolver).registerInputStream(Uri.parse("content://fonts/emoji"), "glyphs".byteInputStream())
        val (font, executor) = loadEmojiFont()
        assertEquals("glyphs", font)
        // After a success the loader also shuts the executor down; awaitTermination returns true
        // once its thread finishes.
        assertTrue(executor.awaitTermination(5, SECONDS))
    }

    @Test
    fun transitionEndedAndEffectCompleted() {
        val container = FrameLayout(app)
        val view = View(app).also { container.addView(it) }
        // startViewTransition keeps the removed view's parent set until the transition ends, so
        // view.parent is still container when kind 1 runs.
        container.startViewTransition(view)
        container.removeView(view)
        val operation = c2_2(Fragment(null))
        // Kind 1 must end that transition, which clears the parent, and complete the operation's
        // effect.
        run(container, view, f_2(o_2(operation, false)), 1)
        assertNull(view.parent)
        assertTrue(operation.complete)
    }

    @Test
    fun enterCallbackReadFromTheRightFragment() {
        val read = ArrayList<String>()
        fun operation(name: String) = c2_2(object : Fragment(null) {
            override fun getEnterTransitionCallback() = super.getEnterTransitionCallback().also { read += name }
        })
        val incoming = operation("in")
        // With pop true the callback is read from the outgoing fragment, and with pop false from
        // the incoming one, so the reads come out as out, then in.
        for (pop in listOf(true, false)) run(incoming, operation("out"), o_2(incoming, pop), 2)
        assertEquals(listOf("out", "in"), read)
    }

    @Test
    fun viewBoundsOnScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        // The view is 30 by 40 with margins 10 and 20; idling the main looper runs layout so its
        // on-screen location exists.
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(30, 40).apply { leftMargin = 10; topMargin = 20 }) })
        shadowOf(Looper.getMainLooper()).idle()
        val rect = Rect()
        val (left, top) = IntArray(2).also { view.getLocationOnScreen(it) }
        // The top can exceed 20 because the content area need not start at the screen's top, so
        // the expected rect uses the measured location.
        assertTrue(top >= 20 && left == 10)
        run(null, view, rect, 3)
        // A null view leaves the rect as the first call filled it, which the final assertion
        // checks.
        run(null, null, rect, 3)
        assertEquals(Rect(left, top, left + 30, top + 40), rect)
    }

    @Test
    fun messagingServiceHandlesIntent() {
        val service = object : g_2() {
            // check throws IllegalStateException for any id other than 1.
            override fun onMessageReceived(message: Bundle?) = check(message!!.getString("id") == "1")
        }
        val handled = CompletionSource()
        run(service, Intent().putExtra("id", "1"), handled, 12)
        // await returning null shows that kind 12 completes the source with a null result once the
        // service has handled the intent.
        assertNull(handled.await())
        val failed = CompletionSource()
        assertThrows(IllegalStateException::class.java) { run(service, Intent().putExtra("id", "2"), failed, 12) }
        // The source is still completed with null even though the service threw and the exception
        // escaped run.
        assertNull(failed.await())
    }

    /** The device's media store: bucket rows by media type ("images" or "video"). */
    class MediaRows : ContentProvider() {
        val rows = HashMap<String, List<Array<String>>>()
        override fun onCreate() = true
        override fun query(uri: Uri, columns: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(columns).apply { rows[uri.pathSegments[1]]!!.forEach { addRow(it) } }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun albumsByMediaType() {
        // Registering under MediaStore.AUTHORITY routes the content resolver's media queries to
        // this provider.
        val media = Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        media.rows["images"] = listOf(arrayOf("1", "Camera"), arrayOf("1", "Camera"))
        media.rows["video"] = listOf(arrayOf("1", "Camera"), arrayOf("2", "Clips"))
        val albums = LinkedBlockingQueue<Any?>()
        val store = AlbumStore(app)
        // Kind 13 runs one album query per type (image, video, then null), each posting its list
        // to the queue in that order.
        for (type in listOf("image", "video", null)) run(MethodResult { albums.add(it) }, store, type, 13)
        fun album(id: String, name: String?, count: Int) = mapOf("id" to id, "name" to name, "count" to count)
        // Two image rows for album 1 collapse into one entry with count 2.
        assertEquals(listOf(album("1", "Camera", 2)), albums.poll())
        assertEquals(listOf(album("1", "Camera", 1), album("2", "Clips", 1)), albums.poll())
        // With no type, both tables are counted together: album 1 has 2 image rows plus 1 video
        // row, count 3, and album 2 is reported with a null name.
        assertEquals(listOf(album("1", "Camera", 3), album("2", null, 1)), albums.poll())
    }

    @Test
    fun pluginSendsOnItsChannel() {
        val sent = ArrayList<Any?>()
        // Kind 14 sends the method with the argument on the plugin's channel, giving events, ping,
        // 1; the plugin with a null channel sends nothing and does not throw.
        run(plugin.ChannelPlugin(MethodChannel({ channel, method, arguments, _ -> sent.addAll(listOf(channel, method, arguments)) }, "events")), "ping", 1, 14)
        run(plugin.ChannelPlugin(null), "ping", 2, 14)
        assertEquals(listOf("events", "ping", 1), sent)
    }

    @Test
    fun keyStateFollowsEvents() {
        val responder = KeyEmbedderResponder()
        val keys = KeyboardMap.KeyPair(4, 97)
        // A key down records the pair's first value mapped to its second, and the matching key up
        // removes that record.
        run(responder, keys, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), 15)
        assertEquals(mapOf(4L to 97L), responder.pressingRecords)
        run(responder, keys, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A), 15)
        assertEquals(emptyMap<Long, Long>(), responder.pressingRecords)
    }

    @Test
    fun corePluginAnswersForApp() {
        val completion = CompletionSource()
        // Kind 16 completes the source with the app's name and its options map.
        run(FlutterFirebaseCorePlugin(), AppHandle("main", mapOf("projectId" to "p")), completion, 16)
        assertEquals(mapOf("name" to "main", "options" to mapOf("projectId" to "p")), completion.await())
    }

    @Test
    fun messagingPluginStep() {
        val completion = CompletionSource()
        // With enabled false the plugin answers isAutoInitEnabled false; an empty arguments map
        // completes the source with a failure, which await rethrows inside ExecutionException.
        run(FlutterFirebaseMessagingPlugin(), mapOf("enabled" to false), completion, 17)
        assertEquals(mapOf("isAutoInitEnabled" to false), completion.await())
        val failed = CompletionSource()
        run(FlutterFirebaseMessagingPlugin(), emptyMap<String, Any>(), failed, 17)
        assertThrows(ExecutionException::class.java) { failed.await() }
    }

    @Test
    fun webViewClientsPassRequestsOn() {
        val seen = ArrayList<Any?>()
        val api = WebViewClientProxyApi { client, view, request -> seen.addAll(listOf(client, view, request)) }
        val view = WebView(app)
        // Each call on this proxy answers whether its first argument is the proxy itself. Only
        // equals is used, so the final list comparison matches the same request.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { proxy, _, args -> proxy === args?.get(0) }
        val compat = WebViewClientProxyApi.WebViewClientCompatImpl(api)
        val client = WebViewClientProxyApi.WebViewClientImpl(api)
        run(compat, view, request, 18)
        run(client, view, request, 9)
        // Kind 18 with the compat client and kind 9 with the plain client both pass the client
        // itself, the view and the request on to the api.
        assertEquals(listOf(compat, view, request, client, view, request), seen)
    }
}

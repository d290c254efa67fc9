/*
 * load reads the whole font at fontUri into bytes on the executor and reports the result to the
 * callback. The executor must be set before load, or the !! throws on the caller's thread.
 */
package dispatch

import android.content.Context
import android.net.Uri
import emoji.LoaderCallback
import java.util.concurrent.Executor

/** Reads the emoji font from the device's font provider, on its executor. */
class FontMetadataLoader(private val context: Context, private val fontUri: Uri) {
    val lock = Any()
    var executor: Executor? = null

    fun load(callback: LoaderCallback) {
        synchronized(lock) { executor }!!.execute {
            val font = try {
                context.contentResolver.openInputStream(fontUri)!!.use { it.readBytes() }
            } catch (e: Throwable) {
                // Any throwable from opening or reading the stream, including a null stream, goes
                // to onFailed, and onLoaded is skipped.
                callback.onFailed(e)
                return@execute
            }
            callback.onLoaded(font)
        }
    }
}

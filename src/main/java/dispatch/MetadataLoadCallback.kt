/*
 * Wraps a LoaderCallback so the executor is shut down after either outcome is reported, even when
 * the wrapped callback throws.
 */
package dispatch

import emoji.LoaderCallback
import java.util.concurrent.ThreadPoolExecutor

/** Passes the load's outcome on to the callback, then shuts the executor down. */
class MetadataLoadCallback(private val callback: LoaderCallback, private val executor: ThreadPoolExecutor) : LoaderCallback {
    override fun onLoaded(font: ByteArray) = finish { callback.onLoaded(font) }

    override fun onFailed(throwable: Throwable?) = finish { callback.onFailed(throwable) }

    private fun finish(report: () -> Unit) = try {
        report()
    } finally {
        // shutdown still runs tasks that are already queued, but it rejects new ones.
        executor.shutdown()
    }
}

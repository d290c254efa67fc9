package dispatch

import emoji.LoaderCallback
import java.util.concurrent.ThreadPoolExecutor

/** Passes the load's outcome on to the callback, then shuts the executor down. */
class MetadataLoadCallback(private val callback: LoaderCallback, private val executor: ThreadPoolExecutor) : LoaderCallback {
    override fun onLoaded(font: ByteArray) {
        try {
            callback.onLoaded(font)
        } finally {
            executor.shutdown()
        }
    }

    override fun onFailed(throwable: Throwable?) {
        try {
            callback.onFailed(throwable)
        } finally {
            executor.shutdown()
        }
    }
}

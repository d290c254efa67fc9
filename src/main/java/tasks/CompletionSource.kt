/*
 * A one-shot handoff between threads. Either setter writes its field and then counts the one-count
 * latch down, and await blocks until that happens, so await reads the fields only after a setter
 * has run.
 */
package tasks

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

/** A result set on one side and awaited on the other. */
class CompletionSource {
    private val done = CountDownLatch(1)
    @Volatile private var result: Any? = null
    @Volatile private var failure: Exception? = null

    fun setResult(value: Any?) {
        result = value
        done.countDown()
    }

    fun setException(e: Exception) {
        failure = e
        done.countDown()
    }

    /** Waits until completed; gives the result, or throws the failure in an ExecutionException. */
    fun await(): Any? {
        done.await()
        // The failure is checked first, so if both setters were called, a failure wins over any
        // result.
        failure?.let { throw ExecutionException(it) }
        return result
    }
}

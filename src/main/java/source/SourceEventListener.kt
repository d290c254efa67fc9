/*
 * A single-method interface; periodId and data may be null.
 */
package source

/** Told of a source's events. */
fun interface SourceEventListener {
    fun onMediaDataChanged(windowIndex: Int, periodId: MediaPeriodId?, data: MediaLoadData?)
}

/*
 * A single-method listener, so a lambda can serve; periodId and e may be null.
 */
package drm

import source.MediaPeriodId

/** Told of DRM session events. */
fun interface DrmEventListener {
    fun onSessionError(windowIndex: Int, periodId: MediaPeriodId?, e: Exception?)
}

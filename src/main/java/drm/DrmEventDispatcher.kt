package drm

import source.MediaPeriodId

/** Sends the DRM events of a period of a window to DRM listeners. */
class DrmEventDispatcher(val windowIndex: Int, val periodId: MediaPeriodId?)

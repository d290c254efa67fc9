package sorting

import android.view.View

/** A view prefetch to run: the view it fills (null when none), whether it is due now, and how far away its item is. */
class PrefetchTask(val view: View?, val immediate: Boolean, val viewVelocity: Int, val distanceToItem: Int)

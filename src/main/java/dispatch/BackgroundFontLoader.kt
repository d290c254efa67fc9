package dispatch

import android.content.Context

/** Loads the emoji font in the background for its context. */
class BackgroundFontLoader(val context: Context)

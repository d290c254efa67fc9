/*
 * Looks up content providers that answer the LOAD_EMOJI_FONT intent and, when one exists, builds
 * an emoji font config whose loader reads from that provider's emoji URI.
 */
package support

import android.content.Context
import android.content.Intent
import android.net.Uri
import dispatch.FontMetadataLoader

/** Helpers shared by the app's code. */
object SharedFunctions {
    const val LOAD_EMOJI_FONT = "androidx.content.action.LOAD_EMOJI_FONT"

    /** A config that loads the emoji font from the device's font provider; null when the device has none. */
    fun createEmojiFontConfig(context: Context): EmojiFontConfig? {
        val provider = context.packageManager.queryIntentContentProviders(Intent(LOAD_EMOJI_FONT), 0)
            .firstOrNull()?.providerInfo ?: return null
        return EmojiFontConfig(FontMetadataLoader(context, Uri.parse("content://${provider.authority}/emoji")))
    }
}

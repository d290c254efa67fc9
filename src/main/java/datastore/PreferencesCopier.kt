package datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Creates a transform that edits a mutable copy of the preferences.
 *
 * @param run update the copy of the preferences.
 */
internal fun copy(
    run: suspend MutablePreferences.() -> Unit
): suspend (Preferences) -> Preferences = {
    MutablePreferences(it.asMap().toMutableMap(), false).also { copy ->
        run(copy)
    }
}

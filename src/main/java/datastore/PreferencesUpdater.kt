package datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Wraps a transform so that the preferences it returns are frozen.
 *
 * @param transform a function from the current preferences to the new preferences, which must be [MutablePreferences].
 */
internal fun update(
    transform: suspend Preferences.() -> Preferences,
): suspend (Preferences) -> Preferences = { preferences ->
    preferences.transform().also {
        (it as MutablePreferences).freeze()
    }
}

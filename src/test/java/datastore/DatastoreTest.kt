/*
 * Checks two preference transforms. copy applies an edit to a copy and leaves its input alone, and
 * update yields frozen preferences that throw IllegalStateException when edited, whether it is
 * called directly or run by a real DataStore. The second test then reopens the file with a fresh
 * store to see that the value reached disk.
 */
package datastore

import androidx.datastore.preferences.core.*
import java.io.File
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.first
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatastoreTest {
    private val key = stringPreferencesKey("name")

    @Test
    fun copyEditsACopy() = runBlocking {
        val input = mutablePreferencesOf(key to "a")
        assertEquals("b", copy { this[key] = "b" }(input)[key])
        assertEquals("a", input[key])
    }

    @Test
    fun updateStoresFrozenPreferences() = runBlocking {
        val frozen = update { toMutablePreferences() }(emptyPreferences()) as MutablePreferences
        assertThrows(IllegalStateException::class.java) { frozen[key] = "x" }

        // The temp file is deleted at once so the store starts with no data on disk.
        val file = File.createTempFile("settings", ".preferences_pb").apply { delete() }
        val job = Job()
        val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + job)) { file }
        val stored = store.updateData(update(copy { this[key] = "v" })) as MutablePreferences
        assertThrows(IllegalStateException::class.java) { stored[key] = "w" }
        // DataStore allows one active instance per file, so the first store's scope is cancelled
        // and joined before a second store is opened on the same file.
        job.cancelAndJoin()
        assertEquals("v", PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO)) { file }.data.first()[key])
    }
}

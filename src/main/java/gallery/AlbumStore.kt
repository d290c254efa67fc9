/*
 * Groups the media store's rows by bucket id into maps of id, name and count, separately for
 * images and for videos. A null cursor gives an empty map.
 */
package gallery

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** The device's image and video albums, read from its media store. */
class AlbumStore(private val context: Context) {
    fun imageAlbums() = albums(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

    fun videoAlbums() = albums(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)

    /** Each album (bucket) by its id: the id, name and how many items it holds. */
    private fun albums(uri: Uri): Map<String, Map<String, Any?>> {
        // LinkedHashMap keeps albums in the order of their first row, and putting an existing key
        // again keeps its place.
        val albums = LinkedHashMap<String, Map<String, Any?>>()
        val columns = arrayOf(MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
        context.contentResolver.query(uri, columns, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getString(0)
                // Counts rows per bucket: three image rows in one bucket count 0+1, then 1+1, then
                // 2+1, ending at 3. The name comes from the latest row.
                val count = (albums[id]?.get("count") as Int?) ?: 0
                albums[id] = mapOf("id" to id, "name" to cursor.getString(1), "count" to count + 1)
            }
        }
        return albums
    }
}

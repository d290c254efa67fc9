/*
 * FontMetadataLoader.load calls one of these for each load; throwable may be null.
 */
package emoji

/** Told when the emoji font has loaded, or why it could not. */
interface LoaderCallback {
    fun onLoaded(font: ByteArray)

    fun onFailed(throwable: Throwable?)
}

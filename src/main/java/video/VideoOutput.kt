/*
 * A single-method fun interface, so a Kotlin lambda can implement refresh.
 */
package video

/** Where video is drawn. */
fun interface VideoOutput {
    fun refresh()
}

/*
 * Copies the list before wrapping it, so later changes to the source never show through.
 */
package collect

import java.util.Collections

/** Unmodifiable copies of lists. */
object ImmutableLists {
    fun copyOf(list: List<*>): List<Any?> = Collections.unmodifiableList(ArrayList(list))
}

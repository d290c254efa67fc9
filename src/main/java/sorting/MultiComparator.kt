/*
 * Orders objects in one of several ways chosen by kind: prefetch tasks by view presence,
 * immediacy, velocity and distance, natural order, maps by a Long creationDate, strings with or
 * without a skipped prefix, and entries by sortKey. compare casts both arguments to the type its
 * kind expects, so wrong or mixed types throw ClassCastException. compareStrings also switches on
 * kind, so kinds 3 and 4 call the same method but get different orderings.
 */
package sorting

import sortable.SortableEntry

class MultiComparator(val kind: Int) : Comparator<Any> {
    /**
     * With kind 3, "abcdX" against "wxyzA" first differs at index 4, where 'X' > 'A', so the
     * result is 1. "ab" against "zzzz" skips the loop, and the shorter string is less. Every other
     * kind uses String.compareTo.
     */
    fun compareStrings(left: String, right: String): Int {
        return when (kind) {
            3 -> {
                // Compares character by character, ignoring the first four characters.
                val min = minOf(left.length, right.length)
                var i = 4
                while (i < min) {
                    val leftChar = left[i]
                    val rightChar = right[i]
                    if (leftChar != rightChar) {
                        return if (leftChar < rightChar) -1 else 1
                    }
                    i++
                }

                val leftLength = left.length
                val rightLength = right.length
                return when {
                    leftLength == rightLength -> 0
                    leftLength < rightLength -> -1
                    else -> 1
                }
            }
            else -> left.compareTo(right)
        }
    }

    override fun compare(o1: Any?, o2: Any?): Int = when (kind) {
        0 -> {
            val left = o1 as PrefetchTask
            val right = o2 as PrefetchTask
            val view = left.view
            if ((view == null) != (right.view == null)) {
                // Tasks without a view go last.
                if (view == null) 1 else -1
            } else if (left.immediate != right.immediate) {
                // Immediate tasks go first.
                if (left.immediate) -1 else 1
            } else {
                // Higher velocity sorts first: left 5 and right 2 give 2 − 5 = −3, so left comes
                // first. Equal velocities fall back to the smaller distance first.
                val velocityDiff = right.viewVelocity - left.viewVelocity
                if (velocityDiff != 0) velocityDiff else left.distanceToItem - right.distanceToItem
            }
        }
        1 -> (o1 as Comparable<Any>).compareTo(o2 as Comparable<Any>)
        2 -> compareValues((o1 as Map<*, *>)["creationDate"] as Long, (o2 as Map<*, *>)["creationDate"] as Long)
        3 -> compareStrings(o1 as String, o2 as String)
        // Kind 4 reaches the else branch of compareStrings, so it uses plain String.compareTo with
        // no prefix skipped.
        4 -> compareStrings(o1 as String, o2 as String)
        else -> compareValues((o1 as SortableEntry).sortKey, (o2 as SortableEntry).sortKey)
    }
}

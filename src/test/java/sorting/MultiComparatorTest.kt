/*
 * Sorts sample values with MultiComparator and checks the order each kind gives: prefetch tasks,
 * natural order, maps by creationDate, strings from their fifth character, plain strings, and
 * entries by sortKey. sort passes the kind to the comparator and uses Kotlin's stable sortedWith,
 * so equal items keep their input order.
 */
package sorting

import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import sortable.SortableEntry

@RunWith(RobolectricTestRunner::class)
class MultiComparatorTest {
    private fun sort(kind: Int, vararg items: Any) = items.sortedWith(MultiComparator(kind))

    @Test
    fun prefetchTasks() {
        val view = View(RuntimeEnvironment.getApplication())
        val noView = PrefetchTask(null, true, 9, 0)
        val slow = PrefetchTask(view, false, 1, 0)
        val far = PrefetchTask(view, false, 5, 9)
        val near = PrefetchTask(view, false, 5, 1)
        val now = PrefetchTask(view, true, 0, 0)
        // Null views sort last. Among the rest, true comes before false, then the third value goes
        // high to low (near and far at 5 before slow at 1), then the fourth goes low to high (near
        // at 1 before far at 9).
        assertEquals(listOf(now, near, far, slow, noView), sort(0, noView, slow, far, near, now))
    }

    @Test
    fun naturalOrder() = assertEquals(listOf(1, 2, 3), sort(1, 3, 1, 2))

    @Test
    fun mapsByCreationDate() {
        val (late, early, middle) = listOf(3L, 1L, 2L).map { mapOf("creationDate" to it) }
        assertEquals(listOf(early, middle, late), sort(2, late, early, middle))
        // A map without creationDate throws NullPointerException rather than sorting first or
        // last.
        assertThrows(NullPointerException::class.java) { sort(2, late, mapOf("name" to "x")) }
    }

    @Test
    fun stringsFromTheFifthCharacter() =
        assertEquals(listOf("zz", "aaaaa", "zzzza1", "xxxxb"), sort(3, "xxxxb", "zzzza1", "aaaaa", "zz"))

    @Test
    fun plainStrings() = assertEquals(listOf("aaaab", "b", "zz"), sort(4, "zz", "b", "aaaab"))

    @Test
    fun entriesBySortKey() {
        val entries = listOf(2, 3, 1).map { SortableEntry(it) }
        assertEquals(listOf(1, 2, 3), sort(5, *entries.toTypedArray()).map { (it as SortableEntry).sortKey })
    }
}

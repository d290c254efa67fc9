/*
 * build returns a copy, so items added later don't reach lists already built.
 */
package collect

/** Builds an unmodifiable list. */
class ListBuilder {
    private val items = ArrayList<Any?>()

    fun add(item: Any?): ListBuilder {
        items.add(item)
        return this
    }

    fun build(): List<Any?> = ImmutableLists.copyOf(items)
}

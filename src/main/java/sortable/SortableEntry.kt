package sortable

/** An entry sorted by its key. */
class SortableEntry(val sortKey: Comparable<*>?)

package lists

/**
 * A one-element list holding this value, null included.
 */
fun <T> T.wrap(): List<T> = listOf(this)

/**
 * Makes this list equal to items element by element, replacing only the positions that differ, so
 * an observable list reports just those changes. Meant for lists of the same size.
 */
fun <T> MutableList<T>.syncList(items: List<T>) {
    items.forEachIndexed { index, item ->
        if (index < size) {
            if (this[index] != item) this[index] = item
        } else {
            add(item)
        }
    }
    while (size > items.size) removeAt(size - 1)
}

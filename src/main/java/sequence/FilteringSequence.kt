package sequence

/**
 * A sequence that returns values from the underlying [source] as long as they match the given [predicate].
 * It ends at the first value that does not match.
 */
internal class FilteringSequence<T> constructor(
        private val source: Sequence<T>,
        private val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = source.iterator()
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        // Pulls one source item. A non-matching item or an exhausted source sets state 0, which
        // nothing resets, so the sequence stays ended.
        private fun calcNext() {
            if (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item)) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        override fun next(): T {
            if (nextState == -1)
                calcNext()

            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem
            // Clearing the slot releases the returned item. State -1 makes the next call read the
            // source again.
            nextItem = null
            nextState = -1

            // nextItem can legitimately be null when T is nullable. That is why the state, not
            // nullness, marks whether an item is ready.
            @Suppress("CAST_NEVER_SUCCEEDS")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}

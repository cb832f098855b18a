/*
 * Yields at most count items from the wrapped sequence, or fewer if it runs out first, and rejects
 * a negative count when constructed. Each iterator counts down left on every next, so hasNext
 * turns false after count items.
 */
package sequence

internal class TakeSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, DropTakeSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> {
        return if (n >= count) emptySequence() else SubSequence(sequence, n, count)
    }

    /**
     * Narrowing only: with count 5, take(3) gives a new three-item view, while take(7) returns
     * this.
     */
    override fun take(n: Int): Sequence<T> {
        return if (n >= count) this else TakeSequence(sequence, n)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var left = count
        val iterator = sequence.iterator()

        override fun next(): T {
            if (left == 0) throw NoSuchElementException()
            left--
            return iterator.next()
        }

        override fun hasNext(): Boolean {
            return left > 0 && iterator.hasNext()
        }
    }
}

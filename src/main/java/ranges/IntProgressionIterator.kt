/*
 * Iterates an Int progression from first to last by step, stopping exactly on last so that it
 * never adds past it.
 */
package ranges

import java.util.NoSuchElementException

internal class IntProgressionIterator(first: Int, val last: Int, val step: Int) : IntIterator() {
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else last

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // Checking against last before adding keeps last = Int.MAX_VALUE from overflowing; for (5,
        // 1, 1), next starts at 1, so the first call throws.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}

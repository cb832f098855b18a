/*
 * A step-1 Int range whose start and endInclusive mirror first and last; all empty ranges, such as
 * EMPTY (1..0), are equal.
 */
package ranges

class IntRange(first: Int, last: Int)
    : IntProgression(first, last, 1), ClosedRange<Int> {
    override val endInclusive: Int get() = last

    override val start: Int get() = first

    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    /**
     * For 3..7 this gives 31*3+7 = 100; every empty range hashes to -1.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start + endInclusive

    override fun isEmpty(): Boolean = start > endInclusive

    override fun toString(): String = "$start..$endInclusive"

    companion object {
        val NO_RANGE: IntRange? = null
        val EMPTY = IntRange(1, 0)
    }
}

/*
 * A closed Float range in which all empty ranges, including any with a NaN bound, compare equal
 * and hash to -1.
 */
package ranges

class FloatRange(override val start: Float, override val endInclusive: Float)
    : ClosedFloatingPointRange<Float> {
    override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b

    override fun equals(other: Any?): Boolean =
        other is FloatRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    /**
     * Adding 0.0f turns -0.0f into 0.0f, which keeps hashes consistent with equals, where 0.0f ==
     * -0.0f.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * (start + 0.0f).hashCode() + (endInclusive + 0.0f).hashCode()

    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun toString(): String = "$start..$endInclusive"
}

package sequence

/**
 * A sequence which returns the results of applying the given [transform] function to the values in the original [source].
 */
internal class TransformingSequence<T, R>
internal constructor(private val source: Sequence<T>, private val transform: (T) -> R) : Sequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = source.iterator()
        override fun next(): R {
            // The transform runs lazily, once per next() call. Calling hasNext() alone never
            // invokes it.
            return transform(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}

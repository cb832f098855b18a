/*
 * Callable that takes three arguments, P1 to P3, and returns R.
 */
package functions

interface Function3<P1, P2, P3, R> : Function<R> {
    operator fun invoke(val1: P1, val2: P2, val3: P3): R
}

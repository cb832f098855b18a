/*
 * Callable that takes two arguments, P1 then P2, and returns R.
 */
package functions

interface Function2<P1, P2, R> : Function<R> {
    operator fun invoke(val1: P1, val2: P2): R
}

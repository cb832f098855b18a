/*
 * Callable that takes one argument of type P1 and returns R.
 */
package functions

interface Function1<P1, R> : Function<R> {
    operator fun invoke(val1: P1): R
}

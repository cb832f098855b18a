/*
 * Callable that takes four arguments, P1 to P4, and returns R.
 */
package functions

interface Function4<P1, P2, P3, P4, R> : Function<R> {
    operator fun invoke(val1: P1, val2: P2, val3: P3, val4: P4): R
}

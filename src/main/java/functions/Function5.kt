/*
 * Callable that takes five arguments, P1 to P5, and returns R.
 */
package functions

interface Function5<P1, P2, P3, P4, P5, R> : Function<R> {
    operator fun invoke(val1: P1, val2: P2, val3: P3, val4: P4, val5: P5): R
}

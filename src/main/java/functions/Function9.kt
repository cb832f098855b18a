/*
 * Callable that takes nine arguments, P1 to P9, and returns R.
 */
package functions

interface Function9<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> : Function<R> {
    operator fun invoke(val1: P1, val2: P2, val3: P3, val4: P4, val5: P5, val6: P6, val7: P7, val8: P8, val9: P9): R
}

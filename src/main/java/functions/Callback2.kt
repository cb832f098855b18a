/*
 * Callable with no arguments that returns R; it extends Function<R>.
 */
package functions

interface Callback2<R> : Function<R> {
    operator fun invoke(): R
}

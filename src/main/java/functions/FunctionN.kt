/*
 * Callable that takes any number of untyped arguments; as a FunctionBase it also exposes its
 * arity.
 */
package functions

import kotlin.jvm.internal.FunctionBase

interface FunctionN<R> : Function<R>, FunctionBase<R> {
    operator fun invoke(vararg valArgs: Any?): R
}

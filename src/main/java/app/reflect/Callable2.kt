/*
 * Describes a reflective member that can be called with an argument array and that exposes its
 * return and parameter types.
 */
package app.reflect

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

internal interface Callable2<out M : Member> {
    val member: M

    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<*>): Any?

    val returnType: Type?

    val parameterTypes: List<Type>

    object ArgumentCountChecker {
        // Throws IllegalArgumentException when the counts differ; for example, two parameter types
        // and three arguments. The argument types are not compared.
        fun <M : Member> checkArgumentCount(callable: Callable2<M>, args: Array<out Any?>) {
            val parameterCount = callable.parameterTypes.size
                val argumentCount = args.size
            if (parameterCount != argumentCount) {
                throw java.lang.IllegalArgumentException(
                    "Callable expects ${callable.parameterTypes.size} arguments, but ${args.size} were provided."
                )
            }
        }
    }
}

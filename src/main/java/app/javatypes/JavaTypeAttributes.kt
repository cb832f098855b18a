/*
 * Describes how a Java type is used, together with its flexibility, an annotation-parameter flag
 * and an optional upper bound for a type parameter.
 */
package app.javatypes

import app.annotations.TypeUsage
import app.descriptors.KotlinType

data class JavaTypeAttributes(
        val howThisTypeIsUsed: TypeUsage,
        val flexibility: Flexibility = Flexibility.INFLEXIBLE,
        val isForAnnotationParameter: Boolean = false,
        val upperBoundOfTypeParameter: KotlinType? = null
) {
    /**
     * Returns a new instance that differs only in flexibility, the same as copy(flexibility =
     * flexibility).
     */
    fun withFlexibility(flexibility: Flexibility) = JavaTypeAttributes(
            howThisTypeIsUsed,
            flexibility,
            isForAnnotationParameter,
            upperBoundOfTypeParameter
    )
}

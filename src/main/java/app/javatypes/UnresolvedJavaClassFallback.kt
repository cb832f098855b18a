/*
 * On each call, builds an error type whose message names the unresolved Java class by its fully
 * qualified name.
 */
package app.javatypes

import app.javamodel.JavaClass
import app.types.ErrorTypeFactory
import app.types.SimpleType

internal class UnresolvedJavaClassFallback(private val javaClass: JavaClass) : () -> SimpleType {
    override fun invoke(): SimpleType {
        return ErrorTypeFactory.createErrorType("Unresolved java class ${javaClass.fqName()}")
    }
}

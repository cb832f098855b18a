/*
 * Computes a type parameter's upper bounds when invoked, passing the explicit bound from the
 * attributes and a fallback built from the constructor's declaration descriptor.
 */
package app.javatypes

import app.descriptors.KotlinType
import app.types.DeclarationDescriptor
import app.typeutils.defaultTypeOf

internal class UpperBoundsOfTypeParameter(
        private val parameter: KotlinType,
        typeOwner: TypeParameterOwner,
        private val attributes: JavaTypeAttributes,
        private val constructor: DeclarationDescriptor,
        isFlexible: Boolean
) : () -> List<KotlinType> {

    override fun invoke(): List<KotlinType> {
        return ActivityHolder.computeUpperBounds(parameter, attributes.upperBoundOfTypeParameter) {
            // The !! throws if the descriptor is null, but only if computeUpperBounds actually
            // runs this lambda.
            constructor.declarationDescriptor!!.defaultType.defaultTypeOf()
        }
    }
}

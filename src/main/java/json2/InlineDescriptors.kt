/*
 * Marks the descriptors of four custom serializers as inline JSON values.
 */
package json2

import kotlinx.serialization.descriptors.SerialDescriptor
import serializers.ColorSerializer
import serializers.GeoPointSerializer
import serializers.LocalizedStringSerializer
import serializers.SizeSerializer

object InlineDescriptors {
    val inlineDescriptors: Set<SerialDescriptor> = setOf(
        ColorSerializer.descriptor,
        SizeSerializer.descriptor,
        LocalizedStringSerializer.descriptor,
        GeoPointSerializer.descriptor
    )

    fun isInlineDescriptor(descriptor: SerialDescriptor): Boolean {
        // Both checks must pass: an inline descriptor outside this set returns false.
        return descriptor.isInline && inlineDescriptors.contains(descriptor)
    }
}

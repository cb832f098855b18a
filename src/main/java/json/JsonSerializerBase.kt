package json

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer
import kotlin.reflect.KClass

/**
 * Serializes values of T, a type without a serializer of its own, as baseClass, the serializable
 * class that implements it.
 */
@OptIn(InternalSerializationApi::class)
open class JsonSerializerBase<T : Any>(baseClass: KClass<*>) : KSerializer<T> {

    @Suppress("UNCHECKED_CAST")
    private val delegate = baseClass.serializer() as KSerializer<Any>

    override val descriptor: SerialDescriptor = delegate.descriptor

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeSerializableValue(delegate, value)

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): T = decoder.decodeSerializableValue(delegate) as T
}

package serialization

import app.data.LocationMessagesStore
import dk.brarono.cachekit.Data

/**
 * Reads a value back from cached data through the serialization store, waiting for the store's
 * answer. Null when the data does not decode as the type.
 */
object ObjectDeserializer {
    @JvmStatic
    fun <T> deserialize(serializationComponent: LocationMessagesStore, data: Data, type: Class<T>): T? =
        serializationComponent.deserialize(data, type).waitForResult().value
}

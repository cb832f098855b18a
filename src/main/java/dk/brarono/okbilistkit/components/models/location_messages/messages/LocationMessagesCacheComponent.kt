/*
 * Reads and writes the list of parking-area location messages in a cache. The store component
 * turns the list into a serialized value and back, and the key provider gives the cache key. Both
 * reading and writing use that same key, so a read returns the list from the last persist.
 */
package dk.brarono.okbilistkit.components.models.location_messages.messages

import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.location_messages.ParkingAreaLocationMessage

class LocationMessagesCacheComponent(
    private val serializationComponent: LocationMessagesStore,
    private val cacheComponent: CacheComponentInterface,
    private val cacheKeyProvider: LocationMessagesCacheKeyProviderInterface
) : Component(), LocationMessagesCacheComponentInterface {

    /**
     * Both steps block inside the async task. An empty cache gives cacheEmpty, and stored data
     * that cannot be read back as an array gives deserializationError.
     */
    override fun cachedLocationMessages(): Promise<List<ParkingAreaLocationMessage>, LocationMessagesCacheError, Unit> = async { _ ->
        val cacheData = cacheComponent.retrieveData(cacheKeyProvider.locationMessagesCacheKey()).waitForResult().value
            ?: return@async error(LocationMessagesCacheError.cacheEmpty)

        val locationMessages: Array<ParkingAreaLocationMessage> = serializationComponent.deserialize(
            cacheData,
            Array<ParkingAreaLocationMessage>::class.java
        ).waitForResult().value
            ?: return@async error(LocationMessagesCacheError.deserializationError)

        return@async success(locationMessages.asList())
    }

    /**
     * Returns at once and does the work in the background. If serialization fails or gives no
     * value, nothing is written.
     */
    override fun persist(locationMessages: List<ParkingAreaLocationMessage>) {
        async {
            val cacheValue = serializationComponent.serialize(locationMessages.toTypedArray()).waitForResult()

            if (cacheValue.error != null || cacheValue.value == null) {
                return@async
            }

            val persistResult = cacheComponent.persist(cacheValue.value, cacheKeyProvider.locationMessagesCacheKey())
                .waitForResult()

            if (persistResult.error != null) {
                persistResult.error
            }
        }
    }
}

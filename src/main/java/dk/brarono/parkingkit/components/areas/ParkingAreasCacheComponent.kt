/*
 * Keeps the parking-area list in two layers: an in-memory list and a serialized copy in a
 * persistent cache, stored under a key from the key provider. Reads check memory first. If memory
 * is empty, they load and deserialize the stored data and fill memory from it. Writes serialize
 * first, store, and only then replace the memory copy. Clearing deletes the stored entry and drops
 * the memory copy. The memory field is set only after a successful load or store, so a failed
 * persist leaves the previous list in place.
 */
package dk.brarono.parkingkit.components.areas

import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

internal class ParkingAreasCacheComponent(private val cacheComponent: CacheComponentInterface,
                                          private val serializationComponent: LocationMessagesStore,
                                          private val cacheKeyProvider: ParkingAreasCacheKeyProviderProtocol) : Component(), ParkingAreasCacheComponentProtocol {

    /**
     * Null means not loaded yet. An empty list is a valid cached value and is returned without
     * going to the persistent cache.
     */
    private var memoryCachedParkingAreas: List<ParkingAreaProtocol>? = null

    override fun clearCache(): Promise<Unit, ParkingAreasCacheError, Unit> = async { _ ->
        cacheComponent.deleteData(cacheKeyProvider.parkingAreasCacheKey()).waitForResult()
        // With both copies gone, the next parkingAreas call finds nothing in memory and goes to
        // the stored entry.
        memoryCachedParkingAreas = null
        success(null)
    }

    override fun parkingAreas(): Promise<List<ParkingAreaProtocol>, ParkingAreasCacheError, Unit> = async { _ ->
        // Check memory cache
        if (memoryCachedParkingAreas != null) {
            // Returns a new ArrayList copy, so callers cannot change the list held in memory.
            return@async success(ArrayList(memoryCachedParkingAreas ?: emptyList()))
        }

        // Read from cache
        val data = cacheComponent.retrieveData(cacheKeyProvider.parkingAreasCacheKey()).waitForResult().value
                ?: return@async error(ParkingAreasCacheError.cacheEmpty())

        // Deserialize cached data
        val parkingAreas = serializationComponent.deserialize(data, Array<ParkingAreaProtocol>::class.java).waitForResult().value
                ?: return@async error(ParkingAreasCacheError.deserializationError())

        // Load complete. Let's cache it in memory and return
        memoryCachedParkingAreas = ArrayList<ParkingAreaProtocol>().apply { addAll(parkingAreas) }

        return@async success(ArrayList(memoryCachedParkingAreas ?: emptyList()))
    }

    override fun persist(parkingAreas: List<ParkingAreaProtocol>): Promise<Unit, ParkingAreasCacheError, Unit> = async { _ ->
        // Serialize given data
        val data: Data = serializationComponent.serialize(parkingAreas).waitForResult().value
                ?: return@async error(ParkingAreasCacheError.serializationError())

        // Store data to cache
        val cacheResult = cacheComponent.persist(
                data,
                cacheKeyProvider.parkingAreasCacheKey()
        ).waitForResult()

        // A failed store returns serializationError and skips the memory update below, so memory
        // is never ahead of the stored copy.
        if (cacheResult.error != null) {
            return@async error(ParkingAreasCacheError.serializationError())
        }

        // Save Parking Areas to local memory cache
        memoryCachedParkingAreas = ArrayList<ParkingAreaProtocol>().apply {
            addAll(parkingAreas)
        }

        success(null)
    }


}

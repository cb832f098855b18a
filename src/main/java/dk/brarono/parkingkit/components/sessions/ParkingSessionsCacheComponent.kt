/*
 * Keeps local parking sessions as serialized data in a key store, with an in-memory list in front
 * of it. A read first waits for the migration into the key store to run if needed. It then answers
 * from memory when loaded, or else fetches the data under the provider's key, deserializes it into
 * an array, drops sessions whose parking session is not valid, and keeps the result. A write
 * serializes the whole list, stores it under the same key, and only then replaces the memory copy.
 * Each method runs inside async and waits on inner promises with waitForResult.
 */
package dk.brarono.parkingkit.components.sessions

import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.LocalParkingSession
import app.data.CacheComponentInterface
import app.data.LocationMessagesStore

class ParkingSessionsCacheComponent(
    private val keyStoreCacheComponent: CacheComponentInterface,
    private val serializationComponent: LocationMessagesStore,
    private val cacheKeyProvider: ParkingSessionsCacheKeyProviderProtocol,
    private val parkingSessionsMigrationToKeyStoreComponent: ParkingSessionsMigrationToKeyStoreComponentInterface
) : Component(), ParkingSessionsCacheComponentProtocol {
    /**
     * Null means not loaded; parkingSessions fills it on a cache miss and persist replaces it
     * after a successful write.
     */
    private var memoryCachedParkingSessions: List<LocalParkingSession>? = null

    override fun clearMemoryCache() {
        // The next parkingSessions call then reloads and refilters from the key store.
        async { memoryCachedParkingSessions = null }
    }

    override fun parkingSessions(): Promise<List<LocalParkingSession>, ParkingSessionsCacheError, Unit> = async { _ ->
        parkingSessionsMigrationToKeyStoreComponent.migrateToNewCacheComponentIfNeeded().waitForResult()
        // A copy is returned so callers cannot change the cached list; hits are not refiltered, so
        // after persist they hold whatever was written.
        memoryCachedParkingSessions?.let { return@async success(ArrayList(it)) }

        val data: Data? = keyStoreCacheComponent
            .retrieveData(key = cacheKeyProvider.parkingSessionsCacheKey())
            .waitForResult()
            .value

        // Missing data under the key is reported as cacheEmpty, not as an empty list.
        if (data == null) return@async error(ParkingSessionsCacheError.cacheEmpty())
        val parkingAreas = serializationComponent
            .deserialize(data, Array<LocalParkingSession>::class.java)
            .waitForResult()
            .value ?: return@async error(ParkingSessionsCacheError.deserializationError())


        memoryCachedParkingSessions = ArrayList<LocalParkingSession>().apply { addAll(parkingAreas) }

        // Drop sessions that are no longer valid.
        val copiedMemoryCachedParkingSessions = ArrayList(memoryCachedParkingSessions ?: emptyList())
        // Filtering happens only on load: three stored sessions with one no longer valid leave two
        // in memory, while the key store still holds three.
        val filteredMemoryCachedParkingSessions = copiedMemoryCachedParkingSessions.filter { it.parkingSession.isValid() }

        memoryCachedParkingSessions = ArrayList<LocalParkingSession>().apply { addAll(filteredMemoryCachedParkingSessions) }


        // Unlike the memory-hit path, this returns the cached list itself rather than a copy.
        return@async success(memoryCachedParkingSessions)
    }

    override fun persist(parkingSessions: List<LocalParkingSession>): Promise<Unit, ParkingSessionsCacheError, Unit> = async { _ ->
        val data = serializationComponent.serialize(parkingSessions).waitForResult().value
            ?: return@async error(ParkingSessionsCacheError.serializationError())
        // The key store is written first, so on failure the memory list stays as it was.
        val cacheResult = keyStoreCacheComponent.persist(data, cacheKeyProvider.parkingSessionsCacheKey()).waitForResult()

        // A failed store write is reported as serializationError, the same case as a failed
        // serialize.
        if (cacheResult.error != null) return@async error(ParkingSessionsCacheError.serializationError())

        memoryCachedParkingSessions = ArrayList<LocalParkingSession>().apply {
            addAll(parkingSessions)
        }
        return@async success(null)
    }
}

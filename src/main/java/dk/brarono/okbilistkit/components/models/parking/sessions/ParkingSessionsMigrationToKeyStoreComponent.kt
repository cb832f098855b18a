package dk.brarono.okbilistkit.components.models.parking.sessions

import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.sessions.ParkingSessionsCacheError
import dk.brarono.parkingkit.components.sessions.ParkingSessionsCacheKeyProviderProtocol
import dk.brarono.parkingkit.components.sessions.ParkingSessionsMigrationToKeyStoreComponentInterface
import dk.brarono.parkingkit.entities.LocalParkingSession
import preferences.PreferenceStore
import serialization.ObjectDeserializer

internal class ParkingSessionsMigrationToKeyStoreComponent constructor(
    private val diskCache: CacheComponentInterface,
    private val keyStoreCacheComponent: CacheComponentInterface,
    private val serializationComponent: LocationMessagesStore,
    private val cacheKeyProvider: ParkingSessionsCacheKeyProviderProtocol,
    private val cacheMigrationKeyProvider: ParkingSessionsMigrationToKeyStoreComponentCacheKeyProviderProtocol
) : Component(), ParkingSessionsMigrationToKeyStoreComponentInterface {

    // Moves the still valid parking sessions from the disk cache to the key store cache when the preference flag is not yet set
    override fun migrateToNewCacheComponentIfNeeded(): Promise<Unit, ParkingSessionsCacheError, Unit> = async { _ ->
        // The flag defaults to false and is set after a migration, so once it is stored nothing is
        // migrated again and the call succeeds.
        val shouldMigrate = PreferenceStore.getBoolean(cacheMigrationKeyProvider.migrationToKeyStoreComponentCacheKey(), false)
        if (shouldMigrate) {
            return@async success(Unit)
        }

        val diskData = diskCache.retrieveData(cacheKeyProvider.parkingSessionsCacheKey()).waitForResult().value

        // Nothing on disk means nothing to move, and that counts as success rather than an error.
        val parkingSessions = if (diskData != null) {
            ObjectDeserializer.deserialize<Array<LocalParkingSession>>(serializationComponent, diskData, Array<LocalParkingSession>::class.java)
        } else {
            return@async success(Unit)
        }

        // Data that exists but cannot be deserialized fails the call and leaves the disk copy in
        // place.
        parkingSessions ?: return@async error(ParkingSessionsCacheError.deserializationError())

        // Only sessions whose isValid() holds are written to the key store.
        val validParkingSessions = parkingSessions.filter {
            it.parkingSession.isValid()
        }

        val validParkingSessionsData = serializationComponent.serialize(validParkingSessions).waitForResult().value

        if (validParkingSessionsData == null) {
            error(ParkingSessionsCacheError.serializationError())
        } else {
            // The disk copy is deleted and the flag written only when persist yields a non-null
            // result value, so a failed write keeps the old data.
            keyStoreCacheComponent.persist(validParkingSessionsData, cacheKeyProvider.parkingSessionsCacheKey()).waitForResult().let {
                if (it.value != null) {
                    diskCache.deleteData(cacheKeyProvider.parkingSessionsCacheKey())
                    PreferenceStore.putBoolean(cacheMigrationKeyProvider.migrationToKeyStoreComponentCacheKey(), true)
                    return@async success(Unit)
                }
            }
            // A persist result with no value still reports success, with the disk copy and flag left
            // unchanged.
            success(Unit)
        }
    }

}

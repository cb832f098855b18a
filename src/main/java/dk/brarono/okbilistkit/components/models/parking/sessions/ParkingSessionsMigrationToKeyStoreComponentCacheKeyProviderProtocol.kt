package dk.brarono.okbilistkit.components.models.parking.sessions

/**
 * The cache key that records whether parking sessions were moved to the key store.
 */
interface ParkingSessionsMigrationToKeyStoreComponentCacheKeyProviderProtocol {
    fun migrationToKeyStoreComponentCacheKey(): String
}

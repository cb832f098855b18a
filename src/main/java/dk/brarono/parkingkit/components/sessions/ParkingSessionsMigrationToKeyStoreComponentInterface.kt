/*
 * Migrates sessions to the new cache component; failures use ParkingSessionsCacheError.
 */
package dk.brarono.parkingkit.components.sessions

import dk.brarono.componentkit2.Promise

interface ParkingSessionsMigrationToKeyStoreComponentInterface {
    fun migrateToNewCacheComponentIfNeeded(): Promise<Unit, ParkingSessionsCacheError, Unit>
}

/*
 * Moves the undercarriage-rinse choice out of an old cached vehicle file into the rinse updater,
 * then deletes that file. It blocks on the cache read, deserializes an array of OldVehicle and
 * takes the setting from the first vehicle only.
 */
package dk.brarono.okbilistkit.components.models.vehicles

import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.entities.vehicles.OldVehicle
import device.control.UndercarriageRinseUpdater
import serialization.ObjectDeserializer

class VehiclesWashSetiingMigrationComponent(private val keychainCacheComponent: CacheComponentInterface, val serializationComponent: LocationMessagesStore, private val vehiclesServiceProvider: UndercarriageRinseUpdater) : Component(), VehiclesWashSetiingMigrationComponentInterface {
    private val cacheFileName = "observeVehicles.json"

    override fun migrateVehiclesIfNecessary() {
        // A null value means there is no old file, so it returns without touching the updater.
        val data: Data = keychainCacheComponent.retrieveData(cacheFileName).waitForResult().value ?: return

        // Deserialize the cached vehicles of the old format
        val oldVehicles = ObjectDeserializer.deserialize(serializationComponent, data, Array<OldVehicle>::class.java)

        // An unreadable file stays in the cache, so the next call tries again.
        if (oldVehicles == null) {
            return
        }

        val vehicles = ArrayList<OldVehicle>()
        vehicles.addAll(oldVehicles)
        // With [A: true, B: false] the updater gets true. An empty array or a missing wash
        // configuration skips the update, but the file is still deleted.
        val undercarriageRinse = vehicles.firstOrNull()?.washConfiguration?.undercarriageRinse
        if (undercarriageRinse != null) {
            vehiclesServiceProvider.updateUndercarriageRinse(undercarriageRinse)
        }
        keychainCacheComponent.deleteData(cacheFileName)
    }
}

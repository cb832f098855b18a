/*
 * Single entry point, which VehiclesComponent calls from its constructor.
 */
package dk.brarono.okbilistkit.components.models.vehicles

interface VehiclesWashSetiingMigrationComponentInterface {
    fun migrateVehiclesIfNecessary()
}

package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

/**
 * Told how the add-vehicle flow ended, so the screen that runs it can close.
 */
interface AddVehicleStatusComponentInterface {
    fun addVehicleStatusComplete()
    fun addVehicleStatusCancelled()
}

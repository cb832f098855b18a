package dk.brarono.okbilistkit.components.models.device.vehicles

/**
 * Told how the edit-vehicle flow ended, so the screen that runs it can close.
 */
interface EditVehicleStatusComponentInterface {
    fun editVehicleStatusCancelled()
    fun editVehicleStatusCompleted()
}

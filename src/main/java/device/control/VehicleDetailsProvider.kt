package device.control

/**
 * Builds the vehicle details navigation step.
 */
interface VehicleDetailsProvider {
    fun provide(): VehicleDetailsComponent
}

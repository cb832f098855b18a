package device.control

/**
 * What the user did on the vehicle details screen. Empty: the vehicle is to be removed.
 */
sealed class VehicleDetailsState {
    object Empty : VehicleDetailsState()
}

package dk.brarono.okdevicekit.entities.errors

import dk.brarono.handleable.exception.HandleableException

sealed class VehicleError : HandleableException() {
    /**
     * Each use makes a new instance; equality is identity, so test with is.
     */
    class unknown : VehicleError()
    class noVehicles : VehicleError()
}

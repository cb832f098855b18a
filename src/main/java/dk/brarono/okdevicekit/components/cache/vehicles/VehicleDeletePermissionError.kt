/*
 * Singleton handleable errors refusing vehicle deletion, either for an unknown reason or while
 * parking is in progress.
 */
package dk.brarono.okdevicekit.components.cache.vehicles

import dk.brarono.handleable.exception.HandleableException

sealed class VehicleDeletePermissionError: HandleableException() {

    object unknown: VehicleDeletePermissionError()

    object deniedParkingInProgress: VehicleDeletePermissionError()
}

/*
 * The promise succeeds with no value when deletion is allowed, or fails with a
 * VehicleDeletePermissionError.
 */
package app.parking2

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.components.cache.vehicles.VehicleDeletePermissionError

interface VehicleDeletePermissionProtocol {
    fun checkDeletePermission(registrationNumber: String): Promise<Void, VehicleDeletePermissionError, Unit>
}

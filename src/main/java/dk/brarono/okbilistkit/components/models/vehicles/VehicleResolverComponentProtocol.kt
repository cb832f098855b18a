/*
 * Declares the single call that turns a selected flow vehicle into a device-kit vehicle.
 */
package dk.brarono.okbilistkit.components.models.vehicles

import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.Vehicle
import dk.brarono.okdevicekit.entities.Vehicle as OKDeviceKitVehicle

interface VehicleResolverComponentProtocol {
    fun resolveVehicle(selectedVehicle: Vehicle?): Promise<OKDeviceKitVehicle, Exception, Unit>
}

/*
 * Finds, among the vehicles from the vehicles component, the device-kit vehicle whose id equals
 * the selected flow vehicle's id.
 */
package dk.brarono.okbilistkit.components.models.vehicles

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.Vehicle
import dk.brarono.okdevicekit.entities.Vehicle as OKDeviceKitVehicle

class VehicleResolverComponent(val vehiclesComponent: VehiclesComponentInterface) :
    Component(),
    VehicleResolverComponentProtocol {
    /**
     * Returns the promise at once and completes it from the async block. A failed lookup or no
     * matching id yields a null value rather than an error. With a null selection, only a vehicle
     * with a null id can match.
     */
    override fun resolveVehicle(selectedVehicle: Vehicle?): Promise<OKDeviceKitVehicle, Exception, Unit> {
        val promise = Promise<OKDeviceKitVehicle, Exception, Unit>()
        async {
            val vehicles = vehiclesComponent.vehicles().waitForResult().value
            if (vehicles == null) {
                promise.returnValue(null)
                return@async
            }
            promise.returnValue(vehicles.firstOrNull { it.id == selectedVehicle?.id })
        }
        return promise
    }
}

/*
 * Adapts an AddedVehicleProtocol to the VehicleAddedListener that AddVehicleComponent awaits after
 * registering. It waits on the protocol's result and then resolves with success(null) whatever
 * that result was.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import app.device.VehicleAddedListener
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.errors.AddVehicleError

class AddVehicleComponentServiceProviderComponent(val addedVehicleComponent : AddedVehicleProtocol) : Component(), VehicleAddedListener{

    override fun addedVehicle(device: Device): Promise<Void, AddVehicleError, Unit> {
        return async { _ ->
            addedVehicleComponent.addedVehicle(device).waitForResult()
            success(null)
        }
    }
}

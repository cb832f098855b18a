/*
 * Picks the wash setting to offer when adding a vehicle. It waits for the device's vehicle list,
 * and only when that list is empty does it succeed with the undercarriage rinse value; otherwise
 * it succeeds with false.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import device.control.VehicleComponentApi

class AddVehicleWashSettingComponent(
    private val deviceVehicleComponent: VehicleComponentApi)
    : Component(), AddVehicleWashSettingInterface {

    override fun vehicleWashSettings(): Promise<Boolean, Exception, Unit> {
        return async { _ ->
            ////Flyt til device??
            if (deviceVehicleComponent.vehicles().waitForResult().value!!.isEmpty()) {
                success(deviceVehicleComponent.undercarriageRinse().waitForResult().value)
            } else success(false)
        }
    }

}

/*
 * Contract for reading the wash setting as a Boolean through a Promise.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import dk.brarono.componentkit2.Promise

interface AddVehicleWashSettingInterface {

    fun vehicleWashSettings(): Promise<Boolean, Exception, Unit>
}

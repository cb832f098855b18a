/*
 * Two ways to start adding a vehicle: one returns a promise of the added Vehicle, the other takes
 * a DialogPriority and returns nothing.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.sharedapplication.ui.dialog.DialogPriority

interface AddVehicleCreatorComponentInterface {

    fun addVehicle(): Promise<Vehicle, Exception, Unit>

    fun addVehicle(dialogPriority: DialogPriority)

}

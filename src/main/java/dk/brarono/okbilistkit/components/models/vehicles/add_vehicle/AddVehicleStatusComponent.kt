/*
 * Dismisses the add vehicle popover through the given Dismissible inside async. Finishing and
 * cancelling the flow act the same.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import dk.brarono.componentkit2.Component
import app.ui.clicks.Dismissible

class AddVehicleStatusComponent(private val popoverCreator: Dismissible) : Component(), AddVehicleStatusComponentInterface {
    override fun addVehicleStatusComplete() {
        async {
            popoverCreator.dismiss()
        }
    }

    override fun addVehicleStatusCancelled() {
        async {
            popoverCreator.dismiss()
        }
    }
}

/*
 * Describes the vehicle selection: selected carries the chosen vehicle and whether it may be
 * changed.
 */
package shape.dk.okbil.pages.find.parking.popover

import dk.brarono.okdevicekit.entities.Vehicle

sealed class VehicleState {
    data class selected(val vehicle: Vehicle, val allowsChanging: Boolean) : VehicleState()

    object nonSelected : VehicleState()

    object nonRelevant : VehicleState()
}

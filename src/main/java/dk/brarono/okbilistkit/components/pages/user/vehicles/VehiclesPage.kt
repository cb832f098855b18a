/*
 * Immutable snapshot of the vehicles screen's state, which VehiclesPageComponent rebuilds and
 * sends to observers on each change.
 */
package dk.brarono.okbilistkit.components.pages.user.vehicles

import dk.brarono.okbilistkit.entities.free_wash.VelteTecSubscription
import dk.brarono.okdevicekit.entities.Vehicle

data class VehiclesPage(
    val canAddVehicles: Boolean,
    val vehicles: List<Vehicle>,
    val undercarriageRinseDisabled: Boolean,
    val velteTecSubscriptions: List<VelteTecSubscription>
)

/*
 * Either no filter is available, or one is available and carries its MapFilter.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.okbilistkit.entities.find.MapFilter

sealed class MapFilterTypeAvailabilityState {
    object unavailable: MapFilterTypeAvailabilityState()
    data class available(val filter: MapFilter): MapFilterTypeAvailabilityState()
}

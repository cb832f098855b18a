/*
 * Result of the subscription check: Allow carries the matched vehicle, and Disallow is one shared
 * object with no data.
 */
package dk.brarono.okbilistkit.components.pages.find.station.popover.page_components

import dk.brarono.okdevicekit.entities.Vehicle

sealed class VelteTecSubscriptionVehicleSelection {

    data class Allow(val vehicle: Vehicle) : VelteTecSubscriptionVehicleSelection()
    object Disallow : VelteTecSubscriptionVehicleSelection()
}

/*
 * Returns a new map selection state for EV charging locations on each call, built with no
 * arguments.
 */
package app.components2

import shape.dk.okbil.pages.find.point_of_interest_card.components.EVChargingLocationMapSelectionStateComponent

object EVChargingMapSelectionStateFactory : () -> Any {
    override fun invoke(): Any {
        return EVChargingLocationMapSelectionStateComponent()
    }
}

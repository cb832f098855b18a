/*
 * Each call returns a fresh OKStationMapSelectionStateComponent, constructed without arguments and
 * typed as Any.
 */
package app.components2

import shape.dk.okbil.pages.find.point_of_interest_card.components.OKStationMapSelectionStateComponent

object OKStationMapSelectionStateProvider : () -> Any {
    override fun invoke(): Any {
        return OKStationMapSelectionStateComponent()
    }
}

package dk.brarono.okbilistkit.components.pages.find.station.popover

import dk.brarono.okbilistkit.entities.station.AtStationState
import dk.brarono.okbilistkit.entities.station.StationPopoverIdentifier
import dk.brarono.okstationskit.entities.StationProtocol

/**
 * The station popover's sheet, as the station flow knows it: the station it shows, whether it is
 * on screen and has a purchase going, and the at-station state it shows.
 */
interface StationDaldaTraViewControllerInterface {
    val station: StationProtocol

    /**
     * Set once the popover has reported a change of its purchase-ongoing state.
     */
    var didUpdatePurchaseOngoing: Boolean

    var identifier: StationPopoverIdentifier

    fun isPresented(): Boolean

    fun purchaseOngoing(): Boolean

    /**
     * Reads the current arrival status once and shows the matching at-station state.
     */
    fun evaluateLocationStatus()

    fun transitionTo(state: AtStationState)
}

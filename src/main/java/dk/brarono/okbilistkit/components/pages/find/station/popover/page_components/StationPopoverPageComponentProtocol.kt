/*
 * Contract for the station popover's page logic: for a station, a promise of whether subscription
 * washing is offered.
 */
package dk.brarono.okbilistkit.components.pages.find.station.popover.page_components

import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.StationProtocol

interface StationPopoverPageComponentProtocol {

    fun velteTecSubscriptionVehicleInfo(station: StationProtocol): Promise<VelteTecSubscriptionVehicleSelection, Exception, Unit>
}

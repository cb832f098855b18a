/*
 * Contract for changing the price of a whole station or of one connector on one charger; the
 * promise completes with Unit.
 */
package dk.brarono.evchargingkit.models.stations

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.EVPrice

interface EVChargingStationsPriceUpdateProtocol {
    fun updatePrice(
        chargingStationId: EVIdentifier,
        chargerId: EVIdentifier,
        connector: EVConnector,
        evPrice: EVPrice
    ): Promise<Unit, Exception, Unit>
}

/*
 * Contract for the request layer behind the lookup component, which supports lookup by connector
 * unit id only.
 */
package dk.brarono.evchargingkit.models.stations

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVChargingStationIdLookupResult

interface EVChargingStationIdLookupRequestComponentProtocol {
    fun chargingStationLookup(
        connectorUnitId: String
    ): Promise<EVChargingStationIdLookupResult, EVChargingStationIdLookUpRequestError, Unit>
}

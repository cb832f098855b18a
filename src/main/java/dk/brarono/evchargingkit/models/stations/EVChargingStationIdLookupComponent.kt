/*
 * Implements the id lookup by passing connector-unit lookups to the injected request component and
 * returning its promise unchanged.
 */
package dk.brarono.evchargingkit.models.stations

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVChargingStationIdLookupResult

class EVChargingStationIdLookupComponent(
    private val evChargingStationIdLookupRequest: EVChargingStationIdLookupRequestComponentProtocol
) : EVChargingStationIdLookupComponentProtocol {

    override fun chargingStationLocationLookup(
        locationId: Int
    ): Promise<EVChargingStationIdLookupResult, EVChargingStationIdLookUpRequestError, Unit> {
        TODO("Not yet implemented")
    }

    override fun chargingStationLookup(
        connectorUnitId: String
    ): Promise<EVChargingStationIdLookupResult, EVChargingStationIdLookUpRequestError, Unit> {
        // There is no caching, retry or error mapping here, so failures arrive as the request
        // component's EVChargingStationIdLookUpRequestError values.
        return evChargingStationIdLookupRequest.chargingStationLookup(connectorUnitId)
    }
}

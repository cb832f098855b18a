/*
 * Contract for looking up a charging station by an integer location id or by a connector unit id;
 * each lookup resolves to a lookup result or a typed lookup error.
 */
package dk.brarono.evchargingkit.models.stations

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVChargingStationIdLookupResult

interface EVChargingStationIdLookupComponentProtocol {
    fun chargingStationLocationLookup(
        locationId: Int
    ): Promise<EVChargingStationIdLookupResult, EVChargingStationIdLookUpRequestError, Unit>

    fun chargingStationLookup(
        connectorUnitId: String
    ): Promise<EVChargingStationIdLookupResult, EVChargingStationIdLookUpRequestError, Unit>
}

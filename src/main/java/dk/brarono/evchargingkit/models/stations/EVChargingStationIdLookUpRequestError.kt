/*
 * Sealed set of failures that a charging-station id lookup can report. Each is a
 * HandleableException, so it can be thrown or handled, and wrongEVStation carries both the
 * connector unit id and the station identifier that were found.
 */
package dk.brarono.evchargingkit.models.stations

import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.handleable.exception.HandleableException

sealed class EVChargingStationIdLookUpRequestError : HandleableException() {

    class definedApiError(val code: Int) : EVChargingStationIdLookUpRequestError()

    object malformedResponseBody : EVChargingStationIdLookUpRequestError()

    object undefined : EVChargingStationIdLookUpRequestError()

    class wrongEVStation(val connectorUnitId: String, val chargingStationId: EVIdentifier) : EVChargingStationIdLookUpRequestError()

    object decodingError : EVChargingStationIdLookUpRequestError()
}

/*
 * Contract for the request side of station data: geo zones inside a map bounding box, and a single
 * station by identifier. Both fail with EVChargingStationsRequestError.
 */
package dk.brarono.evchargingkit.models.stations

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBoxProtocol
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVGeoZone
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingStationsRequestError

interface EVChargingStationsRequestProtocol {
    fun geoZones(boundingBox: EVChargingMapBoundingBoxProtocol): Promise<List<EVGeoZone>, EVChargingStationsRequestError, Unit>
    fun chargingStation(id: EVIdentifier): Promise<EVChargingStation, EVChargingStationsRequestError, Unit>
}

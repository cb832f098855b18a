/*
 * Declares a fetch of parking areas that resolves to a list or fails with
 * ParkingAreasRequestError, given an ignoreEtag flag.
 */
package dk.brarono.parkingkit.components.areas

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

interface ParkingAreasRequestComponentProtocol
{
    fun parkingAreas(ignoreEtag: Boolean): Promise<List<ParkingAreaProtocol>, ParkingAreasRequestError, Unit>
}

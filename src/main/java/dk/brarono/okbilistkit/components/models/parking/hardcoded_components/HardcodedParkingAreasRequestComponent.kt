/*
 * Answers the parking-areas request protocol with an empty result. It creates a Promise itself,
 * hands it straight back to the caller, and fills it with an empty ArrayList from an async block.
 */
package dk.brarono.okbilistkit.components.models.parking.hardcoded_components

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.areas.ParkingAreasRequestComponentProtocol
import dk.brarono.parkingkit.components.areas.ParkingAreasRequestError
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

class HardcodedParkingAreasRequestComponent: Component(), ParkingAreasRequestComponentProtocol {
    override fun parkingAreas(ignoreEtag: Boolean): Promise<List<ParkingAreaProtocol>, ParkingAreasRequestError, Unit> {
        val response = Promise<List<ParkingAreaProtocol>, ParkingAreasRequestError, Unit>()
        async {
            // There is no failure branch, so a ParkingAreasRequestError is never produced.
            response.returnValue(ArrayList())
        }
        return response
    }

}

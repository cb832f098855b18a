/*
 * Wraps an extend response and, when constructed, builds a LocalParkingSession from its
 * parkingSession; toString labels the result PRPParkingExtendResponse.
 */
package parking.model

import dk.brarono.parkingkit.entities.LocalParkingSession
import torsaria.flowcomponents.parking.extend.ParkingExtendResponse

data class ParkingExtendResult(val parkingExtendResponse: ParkingExtendResponse) {
    val parkingSession = LocalParkingSession(parkingExtendResponse.parkingSession)

    override fun toString(): String = "PRPParkingExtendResponse(parkingExtendResponse=$parkingExtendResponse)"
}

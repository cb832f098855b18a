/*
 * Contract for stopping a parking session by its token, returning a promise of the response or an
 * error.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingRequestError

interface ParkingStopRequestComponentProtocol {
    /**
     * Stop parking job.
     */
    fun stopParking(
        parkingSessionToken: String
    ): Promise<ParkingStopRequestResponse, ParkingRequestError, Unit>
}

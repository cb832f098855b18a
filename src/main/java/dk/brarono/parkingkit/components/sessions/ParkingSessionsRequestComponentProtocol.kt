package dk.brarono.parkingkit.components.sessions

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.LocalParkingSession

/**
 * Failures reject with ParkingSessionsRequestError, whose only subclass is unknown.
 */
interface ParkingSessionsRequestComponentProtocol {

    /*
     * Fetches a list of ongoing parking sessions registered for the given deviceId.
     */
    fun ongoingParkingSessions(deviceId: String): Promise<List<LocalParkingSession>, ParkingSessionsRequestError, Unit>
}

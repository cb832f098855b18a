/*
 * Sealed failure type of ongoingParkingSessions, with an unknown case.
 */
package dk.brarono.parkingkit.components.sessions

import dk.brarono.handleable.exception.HandleableException

sealed class ParkingSessionsRequestError : HandleableException() {
    class unknown : ParkingSessionsRequestError()
}

/*
 * Sealed failure type of parkingSessionWithToken, with a notFound case.
 */
package dk.brarono.parkingkit.components.sessions

import dk.brarono.handleable.exception.HandleableException

sealed class ParkingSessionsLookupError : HandleableException() {
    class notFound: ParkingSessionsLookupError()
}

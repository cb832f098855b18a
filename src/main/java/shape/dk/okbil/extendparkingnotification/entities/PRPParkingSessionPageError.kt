/*
 * Handleable errors for a parking session page: the session is missing, a newer active session
 * exists, or the area is missing.
 */
package shape.dk.okbil.extendparkingnotification.entities

import dk.brarono.handleable.exception.HandleableException

sealed class PRPParkingSessionPageError : HandleableException() {
    class parkingSessionNotFound : PRPParkingSessionPageError()
    class newerActiveParkingSessionFound : PRPParkingSessionPageError()
    class parkingAreaNotFound : PRPParkingSessionPageError()
}

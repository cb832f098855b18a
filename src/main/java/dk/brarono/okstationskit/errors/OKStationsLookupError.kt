package dk.brarono.okstationskit.errors

import dk.brarono.handleable.exception.HandleableException

/**
 * Returned when no loaded station has the requested id.
 */
sealed class OKStationsLookupError : HandleableException() {
    object stationNotFound : OKStationsLookupError()
}

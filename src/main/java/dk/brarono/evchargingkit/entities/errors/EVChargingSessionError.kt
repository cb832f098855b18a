/*
 * Singleton failures of a charging session, extending HandleableException and matchable by an
 * exhaustive when.
 */
package dk.brarono.evchargingkit.entities.errors

import dk.brarono.handleable.exception.HandleableException

sealed class EVChargingSessionError : HandleableException() {
    object featureDisabled : EVChargingSessionError()
    object noActiveSession : EVChargingSessionError()
}

/*
 * Sealed error type for starting a wash, with one unknown-error case.
 */
package torsaria.flowcomponents.station.wash.http

import dk.brarono.handleable.exception.HandleableException

sealed class StartWashRequestError : HandleableException() {
    class unknownError() : StartWashRequestError()
}

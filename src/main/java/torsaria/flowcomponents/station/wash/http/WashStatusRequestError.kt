/*
 * Error type for wash status requests, a HandleableException with a single case.
 */
package torsaria.flowcomponents.station.wash.http

import dk.brarono.handleable.exception.HandleableException

sealed class WashStatusRequestError : HandleableException() {
    class unknownError: WashStatusRequestError()
}

/*
 * Errors from wash status monitoring; unknownError is the only case.
 */
package torsaria.flowcomponents.station.wash

import dk.brarono.handleable.exception.HandleableException

sealed class WashStatusError: HandleableException() {
    class unknownError(): WashStatusError()
}

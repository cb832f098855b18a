/*
 * Errors from wash progress handling; stopWashError is the single singleton case.
 */
package torsaria.flowcomponents.station.wash

import dk.brarono.handleable.exception.HandleableException

sealed class WashProgressError : HandleableException() {
    object stopWashError : WashProgressError()
}

/*
 * Failures of pump requests, either unrecognised or carrying a numeric error code.
 */
package torsaria.flowcomponents.station.pump

import dk.brarono.handleable.exception.HandleableException

sealed class PumpRequestError : HandleableException() {

  class unknownError : PumpRequestError()
  data class definedError(val code: Int) : PumpRequestError()

}

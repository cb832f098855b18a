/*
 * Gives a sealed set of three handleable response errors: unknown, parse, or a defined error
 * carrying a numeric code.
 */
package torsaria.flowcomponents.station.wash.http

import dk.brarono.handleable.exception.HandleableException

sealed class WashProductsResponseError : HandleableException() {
    class unknownError : WashProductsResponseError()
    class parseError : WashProductsResponseError()
    data class definedError(val code: Int) : WashProductsResponseError()
}

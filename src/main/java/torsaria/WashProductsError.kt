package torsaria

import dk.brarono.handleable.exception.HandleableException

/**
 * Why the wash products of a station could not be had. definedError carries the back end's code.
 */
sealed class WashProductsError : HandleableException() {
    class unknownError : WashProductsError()
    class parseError : WashProductsError()
    data class definedError(val code: Int) : WashProductsError()
}

/*
 * Defines a single-case error type for an unknown screen route, extending HandleableException.
 */
package dk.brarono.platformkit.models.error_handling

import dk.brarono.handleable.exception.HandleableException

sealed class ScreenRouteError : HandleableException() {
    object unknownScreen: ScreenRouteError()
}

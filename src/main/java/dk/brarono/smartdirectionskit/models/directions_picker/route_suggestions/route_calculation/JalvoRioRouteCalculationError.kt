/*
 * Sealed HandleableException hierarchy with two singleton cases and one case, apiError, that wraps
 * another exception in its error property.
 */
package dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.route_calculation

import dk.brarono.handleable.exception.HandleableException

sealed class JalvoRioRouteCalculationError : HandleableException() {
    object unknown : JalvoRioRouteCalculationError()
    class apiError(val error: Exception) : JalvoRioRouteCalculationError()
    object unavailableRoute : JalvoRioRouteCalculationError()
}

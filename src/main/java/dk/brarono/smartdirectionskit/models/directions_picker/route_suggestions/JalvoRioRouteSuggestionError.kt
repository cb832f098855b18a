/*
 * Failures of route suggestion as one sealed exception hierarchy, so a when over it can be
 * exhaustive. Cases without data are singletons, and the two data cases carry an underlying error.
 */
package dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions

import dk.brarono.handleable.exception.HandleableException
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest.JalvoRioRelevantPointsOfInterest
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.route_calculation.JalvoRioRouteCalculationError

sealed class JalvoRioRouteSuggestionError : HandleableException() {
    object unknown : JalvoRioRouteSuggestionError()
    /**
     * Wraps a route calculation failure so callers still see the original error.
     */
    data class routeCalculationError(
        val error: JalvoRioRouteCalculationError
    ) : JalvoRioRouteSuggestionError()
    /**
     * Wraps JalvoRioRelevantPointsOfInterest, not JalvoRioPointsOfInterestError.
     */
    data class pointsOfInterestError(
        val error: JalvoRioRelevantPointsOfInterest?
    ) : JalvoRioRouteSuggestionError()
    object apiError : JalvoRioRouteSuggestionError()
    object timedOut : JalvoRioRouteSuggestionError()
}

/*
 * Errors that the mapError of PointOfInterestRouteSuggester produces when routing through points
 * of interest fails. A JalvoRioRouteCalculationError is wrapped in routeCalculationError, a leg
 * with neither value nor error becomes timedOut, and any other exception becomes unknown.
 */
package dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest_routes

import dk.brarono.handleable.exception.HandleableException
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest.JalvoRioRelevantPointsOfInterest
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.route_calculation.JalvoRioRouteCalculationError

sealed class JalvoRioPointOfInterestRouteCalculationError : HandleableException() {
    object unknown : JalvoRioPointOfInterestRouteCalculationError()
    data class routeCalculationError(
        val error: JalvoRioRouteCalculationError
    ) : JalvoRioPointOfInterestRouteCalculationError()
    data class pointsOfInterestError protected constructor(
        val error: JalvoRioRelevantPointsOfInterest? = null
    ) : JalvoRioPointOfInterestRouteCalculationError()
    object timedOut : JalvoRioPointOfInterestRouteCalculationError()
}

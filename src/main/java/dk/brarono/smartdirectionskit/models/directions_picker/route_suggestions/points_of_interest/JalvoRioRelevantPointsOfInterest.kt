/*
 * Exception singletons for when no relevant points of interest are found or the route is too
 * short.
 */
package dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest

import dk.brarono.handleable.exception.HandleableException

sealed class JalvoRioRelevantPointsOfInterest : HandleableException() {
    object relevantPointsOfInterestNotFound : JalvoRioRelevantPointsOfInterest()
    object routeTooShort : JalvoRioRelevantPointsOfInterest()
}

/*
 * Sealed exception with a single case, unknown, for point-of-interest failures that have no
 * specific cause.
 */
package dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest

import dk.brarono.handleable.exception.HandleableException

sealed class JalvoRioPointsOfInterestError : HandleableException() {
    object unknown : JalvoRioPointsOfInterestError()
}

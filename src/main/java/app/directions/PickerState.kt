/*
 * Lists the progress notifications a picker provider sends while a route is created: points still
 * lacking routes, a chosen suggestion that may be null, or a provider error.
 */
package app.directions

import app.jalvorio.PointOfInterest
import app.jalvorio.RouteSuggestion
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerProviderError

sealed class PickerState {
    class PointsOfInterestLoaded(
        pointsOfInterestWithoutRouteSuggestion: List<PointOfInterest>,
        val selectedPointOfInterest: PointOfInterest,
    ) : PickerState() {
        val pointsOfInterest = pointsOfInterestWithoutRouteSuggestion
    }

    class RouteSuggested(val route: RouteSuggestion?) : PickerState()
    class Error(val error: JalvoRioPickerProviderError) : PickerState()
}

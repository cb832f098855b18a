/*
 * Defines the provider the picker component drives. createRoute reports progress as PickerState
 * notifications, loadSuggestions confirms a direct route, and the callbacks signal loading,
 * updated routes and dismissal.
 */
package app.directions

import dk.brarono.componentkit2.Promise
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerProviderError
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerStage

import app.jalvorio.JalvoRioDirectRouteSuggestion as DirectRouteSuggestion
import app.jalvorio.RouteCandidate
import app.jalvorio.RouteSuggestion

interface JalvoRioPickerProvider {
    /**
     * The component listens only to this promise's notifications; its Unit value and its error are
     * not read.
     */
    fun createRoute(
        route: RouteCandidate,
        routeSetup: JalvoRioPickerStage
    ): Promise<Unit, JalvoRioPickerProviderError, PickerState>

    fun loadSuggestions(
        directRouteSuggestion: DirectRouteSuggestion
    ): Promise<DirectRouteSuggestion, JalvoRioPickerProviderError, Unit>

    fun onRoutesUpdated(pointOfInterestWithRouteSuggestionList: List<RouteSuggestion>)

    fun onLoaded()

    fun onLoading()

    fun onDismissed()
}

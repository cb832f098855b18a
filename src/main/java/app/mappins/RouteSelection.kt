/*
 * Closed set of route choices: a waypoint route carrying an adjustRegion flag, a direct route, or
 * noSelection, which still carries a route suggestion.
 */
package app.mappins

import app.jalvorio.JalvoRioDirectRouteSuggestion as DirectRouteSuggestion
import app.jalvorio.RouteSuggestion

sealed class RouteSelection {
    data class waypointRoute(
        val routeSuggestion: RouteSuggestion,
        val adjustRegion: Boolean
    ) : RouteSelection()

    data class directRoute(val directRouteSuggestion: DirectRouteSuggestion) : RouteSelection()
    data class noSelection(val routeSuggestion: RouteSuggestion) : RouteSelection()
}

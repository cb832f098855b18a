package app.support

import app.jalvorio.JalvoRioAction
import app.jalvorio.PointOfInterest
import app.jalvorio.RouteCandidate

/**
 * Texts of the Smart Directions screen built from its routes; durations are formatted as the
 * travel-time labels of JalvoRioPageComponent are.
 */
object JalvoRioTexts {

    /**
     * The travel time of the route the action shows; a point of interest without a route has
     * none.
     */
    fun buttonText(action: JalvoRioAction): String = when (action) {
        is JalvoRioAction.SuggestionSelectedAction -> formatDurationLabel(false, action.suggestion.sortKey().toDouble())
        is JalvoRioAction.RouteSuggestionAction -> formatDurationLabel(false, action.suggestion.sortKey().toDouble())
        is JalvoRioAction.DirectRouteAction -> formatDurationLabel(false, action.directRoute.route.legs.sumOf { it.duration.value }.toDouble())
        is JalvoRioAction.PointOfInterestAction -> ""
    }

    /**
     * How much longer (or shorter) the route through pointOfInterest takes than the one through
     * the main pin, e.g. "+5 min"; null when either has no route in the candidate.
     */
    fun adjacentPointLabel(candidate: RouteCandidate, pointOfInterest: PointOfInterest, mainPointOfInterest: PointOfInterest): String? {
        val routes = candidate.suggestions.primary
        val route = routes.firstOrNull { it.pointOfInterest.isSamePointOfInterest(pointOfInterest) } ?: return null
        val mainRoute = routes.firstOrNull { it.pointOfInterest.isSamePointOfInterest(mainPointOfInterest) } ?: return null
        return formatDurationLabel(true, (route.sortKey() - mainRoute.sortKey()).toDouble())
    }
}

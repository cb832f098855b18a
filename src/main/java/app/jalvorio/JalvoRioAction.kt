/*
 * Closed set of user actions in the route flow. Each subclass carries only the chosen item: a
 * route suggestion, a direct route or a point of interest.
 */
package app.jalvorio

sealed class JalvoRioAction {
    class SuggestionSelectedAction(val suggestion: RouteSuggestion) : JalvoRioAction()
    class DirectRouteAction(val directRoute: JalvoRioDirectRouteSuggestion) : JalvoRioAction()
    class PointOfInterestAction(val pointOfInterest: PointOfInterest) : JalvoRioAction()
    class RouteSuggestionAction(val suggestion: RouteSuggestion) : JalvoRioAction()
}

/*
 * Closed set of screen states for the route flow, so a when over it can be exhaustive. States
 * without data are classes rather than objects. As a result, each instance is distinct and
 * equality is by identity.
 */
package app.jalvorio

sealed class JalvoRioState {
    class IdleState : JalvoRioState()
    class LoadingState : JalvoRioState()
    class RouteSelectedState(val candidate: RouteCandidate) : JalvoRioState()
    class RouteAlternativeState(val candidate: RouteCandidate) : JalvoRioState()
    class DirectRouteState(val directRoute: JalvoRioDirectRouteSuggestion) : JalvoRioState()
    class ErrorState : JalvoRioState()
    class ViaPointState(val suggestion: RouteSuggestion) : JalvoRioState()
    /**
     * Holds one primary point of interest plus a list of alternates.
     */
    class AdjacentPointsState(
        val alternatePointsOfInterest: List<PointOfInterest>,
        val primaryPointOfInterest: PointOfInterest
    ) : JalvoRioState()

    class ListState(val suggestions: List<RouteSuggestion>) : JalvoRioState()
    class ResetState : JalvoRioState()
    class BoundsState : JalvoRioState()
    class PointOfInterestState(val pointOfInterest: PointOfInterest) : JalvoRioState()
    class PointOfInterestDetailState(val pointOfInterest: PointOfInterest) : JalvoRioState()
}

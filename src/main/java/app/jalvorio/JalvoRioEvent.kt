/*
 * Closed set of events, each built from one matching JalvoRioState subclass plus extra data for
 * that step. Several constructors take the state as a plain parameter without val, so those events
 * do not keep it. For those events, a receiver can read only the listed properties, or nothing
 * beyond the event's type.
 */
package app.jalvorio

import com.google.android.gms.maps.model.LatLngBounds

sealed class JalvoRioEvent {
    /**
     * Keeps no readable data, so only the event's type tells the receiver that loading is
     * happening.
     */
    class LoadingEvent(state: JalvoRioState.LoadingState) : JalvoRioEvent()
    /**
     * Has the same fields as RouteAlternativeEvent, so only the class and state type separate a
     * selected route from an alternative.
     */
    class RouteSelectedEvent(
        val state: JalvoRioState.RouteSelectedState,
        val suggestion: RouteSuggestion,
        val originId: String,
        val destinationId: String,
        val candidate: RouteCandidate,
        val isShortRoute: Boolean
    ) : JalvoRioEvent()

    class RouteAlternativeEvent(
        val state: JalvoRioState.RouteAlternativeState,
        val suggestion: RouteSuggestion,
        val originId: String,
        val destinationId: String,
        val candidate: RouteCandidate,
        val isShortRoute: Boolean
    ) : JalvoRioEvent()

    /**
     * The candidate is nullable.
     */
    class DirectRouteEvent(
        val state: JalvoRioState.DirectRouteState,
        val candidate: RouteCandidate?
    ) : JalvoRioEvent()

    class ErrorEvent(state: JalvoRioState.ErrorState) : JalvoRioEvent()
    class ViaPointEvent(
        val state: JalvoRioState.ViaPointState,
        val isAlternative: Boolean,
        val expectedTravelTimes: HashMap<String, String>,
        val candidate: RouteCandidate,
        val currentAdjacentPointsOfInterest: List<PointOfInterest>
    ) : JalvoRioEvent()

    /**
     * Unlike most events, this one keeps its state, so the primary and alternate points of
     * interest are read through state.
     */
    class AdjacentPointsEvent(
        val state: JalvoRioState.AdjacentPointsState,
        val expectedTravelTimes: HashMap<String, String>,
        val isShortRoute: Boolean
    ) : JalvoRioEvent()

    /**
     * The suggestion is null when no route matches the search.
     */
    class ListEvent(
        state: JalvoRioState.ListState,
        val expectedTravelTimes: HashMap<String, String>,
        val suggestion: RouteSuggestion?,
        val isShortRoute: Boolean,
        val candidate: RouteCandidate,
        val currentAdjacentPointsOfInterest: List<PointOfInterest>
    ) : JalvoRioEvent()

    class ResetEvent(state: JalvoRioState.ResetState) : JalvoRioEvent()
    /**
     * Built from an IdleState that it does not store.
     */
    class ClearEvent(state: JalvoRioState.IdleState) : JalvoRioEvent()
    /**
     * bounds is the only readable value; it may be null.
     */
    class BoundsEvent(
        state: JalvoRioState.BoundsState,
        val bounds: LatLngBounds?
    ) : JalvoRioEvent()

    /**
     * Keeps only the candidate; the point of interest inside its state cannot be read from the
     * event.
     */
    class PointOfInterestEvent(
        state: JalvoRioState.PointOfInterestState,
        val candidate: RouteCandidate
    ) : JalvoRioEvent()

    /**
     * Keeps its state, so the point of interest is reached through state.pointOfInterest.
     */
    class PointOfInterestDetailEvent(
        val state: JalvoRioState.PointOfInterestDetailState
    ) : JalvoRioEvent()
}

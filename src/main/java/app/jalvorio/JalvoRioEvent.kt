package app.jalvorio

import com.google.android.gms.maps.model.LatLngBounds

/**
 * Each event carries the state it leads to, but where state lacks val it is only a constructor
 * parameter and cannot be read later.
 */
sealed class JalvoRioEvent {
    class LoadingEvent(state: JalvoRioState.LoadingState) : JalvoRioEvent()
    /**
     * Here isShortRoute is public, unlike in RouteAlternativeEvent, so handlers can read it.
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
        private val isShortRoute: Boolean
    ) : JalvoRioEvent()

    /**
     * The candidate is nullable and private, so handlers see only the direct route state.
     */
    class DirectRouteEvent(
        val state: JalvoRioState.DirectRouteState,
        private val candidate: RouteCandidate?
    ) : JalvoRioEvent()

    class ErrorEvent(state: JalvoRioState.ErrorState) : JalvoRioEvent()
    class ViaPointEvent(
        val state: JalvoRioState.ViaPointState,
        val isAlternative: Boolean,
        val expectedTravelTimes: HashMap<String, String>,
        val candidate: RouteCandidate,
        private val currentAdjacentPointsOfInterest: List<PointOfInterest>
    ) : JalvoRioEvent()

    class AdjacentPointsEvent(
        val state: JalvoRioState.AdjacentPointsState,
        val expectedTravelTimes: HashMap<String, String>,
        val isShortRoute: Boolean
    ) : JalvoRioEvent()

    /**
     * Only expectedTravelTimes is readable here; every other parameter is private or not a
     * property.
     */
    class ListEvent(
        state: JalvoRioState.ListState,
        val expectedTravelTimes: HashMap<String, String>,
        private val suggestion: RouteSuggestion,
        private val isShortRoute: Boolean,
        private val candidate: RouteCandidate,
        private val currentAdjacentPointsOfInterest: List<PointOfInterest>
    ) : JalvoRioEvent()

    class ResetEvent(state: JalvoRioState.ResetState) : JalvoRioEvent()
    /**
     * Clearing leads to IdleState, not a state of its own.
     */
    class ClearEvent(state: JalvoRioState.IdleState) : JalvoRioEvent()
    /**
     * bounds is the only readable value.
     */
    class BoundsEvent(
        state: JalvoRioState.BoundsState,
        val bounds: LatLngBounds
    ) : JalvoRioEvent()

    class PointOfInterestEvent(
        state: JalvoRioState.PointOfInterestState,
        private val candidate: RouteCandidate
    ) : JalvoRioEvent()

    class PointOfInterestDetailEvent(
        val state: JalvoRioState.PointOfInterestDetailState
    ) : JalvoRioEvent()
}

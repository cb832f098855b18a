package jalvorio.ui

import com.google.android.gms.maps.model.LatLngBounds
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.support.formatDurationLabel
import logging.Logger
import routefetch.FetchRoutesSupplier
import app.jalvorio.RouteSuggestion
import app.jalvorio.JalvoRioDirectRouteSuggestion as DirectRouteSuggestion
import app.jalvorio.PointOfInterest
import app.jalvorio.RouteCandidate
import app.jalvorio.RouteKind
import app.jalvorio.JalvoRioEvent
import app.jalvorio.JalvoRioState

class JalvoRioPageComponent : Component() {

    val logPrefix = "[JalvoRio] [JalvoRioPageComponent] "

    var resultCallback: ((JalvoRioEvent) -> Unit)? = null
    var travelMode: DirectRouteSuggestion? = null
    var routeChanged: Boolean = false
    var routeSelected: Boolean = false
    var pointsOfInterestRoutes = mutableListOf<PointOfInterest>()

    var primaryTravelTimeText: String = ""
    var deltaText: String = ""
    var travelTimeLabels = hashMapOf<String, String>()

    var searchResult: RouteSuggestion? = null
    var selectedRoute: PointOfInterest? = null
    var routeBounds: LatLngBounds? = null

    var routeResult: RouteCandidate? = null
    var alternateRouteResult: RouteCandidate? = null
    var alongRoutePoints: List<PointOfInterest>? = null

    /**
     * Hands a state to prepareAction on this component's executor.
     */
    fun dispatch(action: JalvoRioState) {
        async { prepareAction(action) }
    }

    /**
     * Turns a state into the event resultCallback presents, keeping what later states need.
     */
    fun prepareAction(action: JalvoRioState) {
        when (action) {
            // Idle clears every cached route, result and label before the ClearEvent goes out, so
            // a listener sees no data from the previous search.
            is JalvoRioState.IdleState -> {
                Logger.log(logPrefix + "prepareAction: search")
                alternateRouteResult = null
                searchResult = null
                routeResult = null
                alongRoutePoints = null
                selectedRoute = null
                primaryTravelTimeText = ""
                deltaText = ""
                pointsOfInterestRoutes.clear()
                travelTimeLabels.clear()
                resultCallback?.invoke(JalvoRioEvent.ClearEvent(action))
            }
            is JalvoRioState.LoadingState -> {
                Logger.log(logPrefix + "prepareAction: preparingRoutes")
                resultCallback?.invoke(JalvoRioEvent.LoadingEvent(action))
            }
            is JalvoRioState.RouteSelectedState -> {
                Logger.log(logPrefix + "prepareAction: initialSelected")
                routeChanged = true
                searchResult = action.candidate.suggestions.primary.firstOrNull()
                alternateRouteResult = action.candidate
                // formatTravelTimes runs before primaryTravelTimeText and deltaText are read,
                // because the event is built from those fields.
                formatTravelTimes(action.candidate)
                val suggestion = searchResult ?: return
                resultCallback?.invoke(JalvoRioEvent.RouteSelectedEvent(action, suggestion, primaryTravelTimeText, deltaText, action.candidate, routeChanged))
            }
            is JalvoRioState.RouteAlternativeState -> {
                Logger.log(logPrefix + "prepareAction: initialNoSelection")
                // routeChanged is false for this state and true for RouteSelectedState, and the
                // events carry that value.
                routeChanged = false
                routeResult = action.candidate
                alternateRouteResult = action.candidate
                Logger.log(logPrefix + "determinePointOfInterestPositionAlongRoute")
                // The points are sorted along the route from the one closest to the origin. With
                // no such point, alongRoutePoints keeps its previous value.
                val points = action.candidate.suggestions.alternates + action.candidate.suggestions.primary.map { it.pointOfInterest }
                points.firstOrNull { it.isClosestToOrigin }?.let { anchor ->
                    alongRoutePoints = sortPointsAlongRoute(points.filter { !it.isSamePointOfInterest(anchor) }, mutableListOf(anchor)).waitForResult().value
                }
                formatTravelTimes(action.candidate)
                // Without a selected route the reference (fastest) route stands as the selected
                // one: its pin carries primaryTravelTimeText, the others deltaText.
                val suggestion = searchResult ?: action.candidate.suggestions.primary.firstOrNull() ?: return
                resultCallback?.invoke(JalvoRioEvent.RouteAlternativeEvent(action, suggestion, primaryTravelTimeText, deltaText, action.candidate, routeChanged))
            }
            // DirectRoute drops the selected suggestion, and its event carries no candidate.
            is JalvoRioState.DirectRouteState -> {
                Logger.log(logPrefix + "prepareAction: directRoute")
                travelMode = action.directRoute
                searchResult = null
                resultCallback?.invoke(JalvoRioEvent.DirectRouteEvent(action, null))
            }
            // routeSelected false re-enables the tap events of PointOfInterestState and
            // PointOfInterestDetailState; AdjacentPointsState sets it true and so suppresses them.
            is JalvoRioState.ErrorState -> {
                Logger.log(logPrefix + "prepareAction: errorCalculatingNewRoute")
                routeSelected = false
                resultCallback?.invoke(JalvoRioEvent.ErrorEvent(action))
            }
            is JalvoRioState.ViaPointState -> {
                Logger.log(logPrefix + "prepareAction: selectedRoute")
                searchResult = action.suggestion
                val candidate = alternateRouteResult ?: return
                resultCallback?.invoke(JalvoRioEvent.ViaPointEvent(action, routeChanged, travelTimeLabels, candidate, pointsOfInterestRoutes))
            }
            is JalvoRioState.AdjacentPointsState -> {
                Logger.log(logPrefix + "prepareAction: selectedPointsOfInterest")
                routeSelected = true
                resultCallback?.invoke(JalvoRioEvent.AdjacentPointsEvent(action, travelTimeLabels, routeChanged))
            }
            is JalvoRioState.ListState -> {
                Logger.log(logPrefix + "prepareAction: updatedDrareRa")
                routeSelected = false
                // Labels are keyed by point id, so a later suggestion for the same id replaces the
                // earlier label.
                action.suggestions.forEach { suggestion ->
                    travelTimeLabels[suggestion.pointOfInterest.id] = formatDurationLabel(false, suggestion.sortKey().toDouble())
                }
                // Without a route candidate the new suggestions only update labels.
                val candidate = alternateRouteResult ?: return
                // New suggestions join the candidate's routes, and their points leave its
                // alternates.
                candidate.suggestions.primary.addAll(action.suggestions)
                action.suggestions.forEach { suggestion ->
                    (candidate.suggestions.alternates as? MutableList<PointOfInterest>)?.removeAll(AlternateRouteMapper(suggestion))
                }
                Logger.log(logPrefix + "prepareAction: updatedDrareRa2")
                // A ListEvent is emitted only while a point is selected. searchResult becomes the
                // suggestion for that point, or null when no route matches it.
                val highlighted = selectedRoute ?: return
                searchResult = candidate.suggestions.primary.firstOrNull { it.pointOfInterest.isSamePointOfInterest(highlighted) }
                resultCallback?.invoke(JalvoRioEvent.ListEvent(action, travelTimeLabels, searchResult, routeChanged, candidate, pointsOfInterestRoutes))
            }
            is JalvoRioState.ResetState -> {
                Logger.log(logPrefix + "prepareAction: restartFlow")
                resultCallback?.invoke(JalvoRioEvent.ResetEvent(action))
            }
            // routeBounds holds whatever updateBounds last stored, which may be null.
            is JalvoRioState.BoundsState -> {
                Logger.log(logPrefix + "prepareAction: resetLocation")
                resultCallback?.invoke(JalvoRioEvent.BoundsEvent(action, routeBounds))
            }
            // While routeSelected is true, tapping a point produces no event.
            is JalvoRioState.PointOfInterestState -> {
                Logger.log(logPrefix + "prepareAction: tappedSelectedAnnotation")
                val candidate = alternateRouteResult ?: return
                if (!routeSelected) {
                    resultCallback?.invoke(JalvoRioEvent.PointOfInterestEvent(action, candidate))
                }
            }
            is JalvoRioState.PointOfInterestDetailState -> {
                Logger.log(logPrefix + "prepareAction: tappedDeselectedAnnotation")
                if (!routeSelected) {
                    resultCallback?.invoke(JalvoRioEvent.PointOfInterestDetailEvent(action))
                }
            }
        }
    }

    /**
     * A tap on a station pin. Taps are ignored until a route candidate exists. The tapped point
     * and its neighbours along the route that have no route yet are sent to be routed
     * (AdjacentPointsState); when all have one, the tapped point's route is selected.
     */
    fun didSelect(pointOfInterest: PointOfInterest) {
        Logger.log(logPrefix + "didSelect")
        val candidate = alternateRouteResult ?: return
        selectedRoute = pointOfInterest
        Logger.log(logPrefix + "determinePointsOfInterestToAcquireRouteSuggestion")
        val routed = candidate.suggestions.primary.map { it.pointOfInterest }
        // The neighbours found for the tapped point are also kept in pointsOfInterestRoutes, and
        // later events carry that list. For example, with routes for A and B, neighbours B and C
        // of P, and no route for P, the points to route are [C, P].
        pointsOfInterestRoutes = findNeighbouringPoints(pointOfInterest).toMutableList()
        val pointsToAcquire = pointsOfInterestRoutes.filter { point -> routed.none { it.isSamePointOfInterest(point) } }.toMutableList()
        if (routed.none { it.isSamePointOfInterest(pointOfInterest) }) {
            pointsToAcquire.add(pointOfInterest)
        }
        if (pointsToAcquire.isEmpty()) {
            val matched = candidate.suggestions.primary.firstOrNull { it.pointOfInterest.isSamePointOfInterest(pointOfInterest) } ?: return
            dispatch(JalvoRioState.ViaPointState(matched))
            return
        }
        dispatch(JalvoRioState.AdjacentPointsState(pointsToAcquire, pointOfInterest))
    }

    /**
     * The region the map shows for the current routes, read by BoundsState.
     */
    fun updateBounds(bounds: LatLngBounds) {
        async { routeBounds = bounds }
    }

    fun fetchRoutes(travelMode: DirectRouteSuggestion) {
        async(FetchRoutesSupplier(this, travelMode))
    }


    fun findNeighbouringPoints(route: PointOfInterest): List<PointOfInterest> {
        Logger.log(logPrefix + "determinePointOfInterestPositionAlongRoute")

        // Returns an empty list when no points are known.
        val points = alongRoutePoints ?: return mutableListOf()
        val index = points.indexOfFirst {
            it.isSamePointOfInterest(route)
        }

        // For points [A, B, C], B gives [A, C], A gives [B], and a point that is not found gives
        // [].
        if (index != -1) {
            val neighbourPoints = mutableListOf<PointOfInterest>()
            points.getOrNull(index - 1)?.apply { neighbourPoints.add(this) }
            points.getOrNull(index + 1)?.apply { neighbourPoints.add(this) }
            return neighbourPoints
        }
        return mutableListOf()
    }

    fun formatTravelTimes(result: RouteCandidate) {
        Logger.log(logPrefix + "formatPrimaryExpectedTravelTimes")
        val primaryRoutes = result.suggestions.primary.filter {
            it.kind == RouteKind.primary
        }

        // The first primary route is the reference. Any missing route or time stops here and
        // leaves earlier texts as they were.
        val firstPrimaryRoute = primaryRoutes.firstOrNull() ?: return
        val referenceTime = (firstPrimaryRoute.sortKey().toDouble() ?: return)
        primaryTravelTimeText = formatDurationLabel(false, referenceTime)
        travelTimeLabels[firstPrimaryRoute.pointOfInterest.id] = primaryTravelTimeText

        // The last primary route is taken as the secondary. With a single primary route this is
        // the same route, so the delta is 0.
        val secondaryRoute = primaryRoutes.lastOrNull() ?: return

        val secondaryTime = (secondaryRoute.sortKey().toDouble() ?: return)
        // For example, times 600 and 900 give a delta of 300, formatted with the flag set to true.
        val secondaryTimeDifferent = secondaryTime - referenceTime
        deltaText = formatDurationLabel(true, secondaryTimeDifferent)
        travelTimeLabels[secondaryRoute.pointOfInterest.id] = formatDurationLabel(false, secondaryTime)
    }

    /**
     * Greedy nearest-neighbour ordering from the last sorted point. sortedPoints is changed in
     * place, and the recursion depth equals the number of unsorted points.
     */
    fun sortPointsAlongRoute(unsortedPoints: List<PointOfInterest>, sortedPoints: MutableList<PointOfInterest>): Promise<List<PointOfInterest>, Exception, Unit> {
        Logger.log(logPrefix + "sortPointOfInterestAlongRoute")
        return async { promise ->
            if (unsortedPoints.isEmpty()) {
                success(sortedPoints)
            } else {
                // An empty starting list gives an empty result, even when there are unsorted
                // points.
                val lastPoint = sortedPoints.lastOrNull() ?: return@async success(emptyList())
                val closestPoint = unsortedPoints.minByOrNull { it.location.distanceTo(lastPoint.location).value }

                closestPoint?.let {
                    val unsortedPointsUpated = unsortedPoints.filter {
                        !it.isSamePointOfInterest(closestPoint)
                    }

                    val sortedPointsUpated = sortedPoints.apply {
                        addAll(listOf(closestPoint))
                    }

                    // Recurses until every point has been moved into the sorted list
                    success(sortPointsAlongRoute(unsortedPointsUpated, sortedPointsUpated).waitForResult().value)
                } ?: success(sortedPoints)
            }
        }
    }
}

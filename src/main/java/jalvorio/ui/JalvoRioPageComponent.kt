package jalvorio.ui

import com.google.android.gms.maps.model.LatLngBounds
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.support.formatDurationLabel
import logging.Logger
import routefetch.FetchRoutesSupplier
import app.jalvorio.JalvoRioDirectRouteSuggestion as DirectRouteSuggestion
import app.jalvorio.PointOfInterest
import app.jalvorio.RouteCandidate
import app.jalvorio.RouteKind
import routes.RouteRequest
import app.jalvorio.JalvoRioEvent
import app.jalvorio.JalvoRioState
import app.fake.TaskRunner

class JalvoRioPageComponent : Component() {

    val logPrefix = "[JalvoRio] [JalvoRioPageComponent] "

    internal var resultCallback: ((JalvoRioEvent) -> Unit)? = null
    var travelMode: RouteKind? = null
    var routeChanged: Boolean = false
    var routeSelected: Boolean = false
    var pointsOfInterestRoutes = mutableListOf<PointOfInterest>()

    var primaryTravelTimeText: String = ""
    var deltaText: String = ""
    var travelTimeLabels = hashMapOf<String, String>()

    var searchResult: DirectRouteSuggestion? = null
    var selectedRoute: PointOfInterest? = null
    var routeBounds: LatLngBounds? = null

    var routeResult: RouteCandidate? = null
    var alternateRouteResult: RouteCandidate? = null
    var alongRoutePoints: List<PointOfInterest>? = null

    /**
     * Hands a state to prepareAction (TaskRunner case 23), which sends the matching event to
     * resultCallback.
     */
    fun dispatch(action: JalvoRioState) {
        async(TaskRunner(this, action))
    }

    fun fetchRoutes(travelMode: RouteRequest) {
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

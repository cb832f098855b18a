/*
 * Builds route suggestions that pass through a point of interest, each made of two legs: from the
 * start to the point, then from the point to the destination. Both public calculations run inside
 * async and go through calculateTwoLegRoute, which waits on the injected RouteCalculator for one
 * leg after the other. Any exception stops the whole batch, so no partial list is returned, and
 * mapError turns it into a JalvoRioPointOfInterestRouteCalculationError for the promise's error
 * side.
 */
package dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest_routes

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.map.Route
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.route_calculation.JalvoRioRouteCalculationError
import app.actions2.GeoPoint
import app.poi.routes.PointOfInterestRouteCalculator
import routing.RouteCalculator
import app.jalvorio.PointOfInterest
import app.jalvorio.PointsOfInterest
import app.jalvorio.RouteKind
import app.jalvorio.RouteSuggestion
import app.jalvorio.DrareRa

class PointOfInterestRouteSuggester(
    private val routeCalculator: RouteCalculator,
) : Component(),
    PointOfInterestRouteCalculator {
    /**
     * Seconds given to each waitForResult call; one suggestion makes two such waits, one after the
     * other.
     */
    private val timeoutSeconds = 10.0

    override fun calculateRoutes(startingPoint: GeoPoint, pointsOfInterest: List<PointOfInterest>, destination: GeoPoint): Promise<List<RouteSuggestion>, JalvoRioPointOfInterestRouteCalculationError, Unit> {
        return async { _ ->
            try {
                // Tags every suggestion secondary. An empty list succeeds with an empty list, and
                // three points cause six calculator calls: start to the first point, the first
                // point to the destination, and so on.
                val drareRa = pointsOfInterest.map {
                    calculateTwoLegRoute(
                        pointOfInterest = it,
                        startingPoint = startingPoint,
                        destination = destination,
                        type = RouteKind.secondary
                    )
                }
                return@async success(drareRa)
            } catch (e: Exception) {
                return@async error(mapError(e))
            }
        }
    }

    /**
     * Route calculation errors are wrapped through replace. Errors already in this hierarchy, and
     * any other exception (mapped to the shared unknown object), get setHandled(false).
     */
    fun mapError(e: java.lang.Exception): JalvoRioPointOfInterestRouteCalculationError = when (e) {
        is JalvoRioRouteCalculationError -> e.replace(JalvoRioPointOfInterestRouteCalculationError.routeCalculationError(e)) as JalvoRioPointOfInterestRouteCalculationError
        is JalvoRioPointOfInterestRouteCalculationError -> e.apply { setHandled(false) }
        else -> JalvoRioPointOfInterestRouteCalculationError.unknown.apply { setHandled(false) }
    }

    @Throws(Exception::class)
    fun calculateTwoLegRoute(pointOfInterest: PointOfInterest, startingPoint: GeoPoint, destination: GeoPoint, type: RouteKind): RouteSuggestion {
        val leg1: Route
        val leg2: Route
        with(routeCalculator.calculateRoute(startingPoint, pointOfInterest.location).waitForResult(timeoutSeconds)) {
            // A missing result, or one with neither value nor error, counts as a timeout; an error
            // is rethrown unchanged so that mapError can classify it.
            if (this?.value == null && this?.error == null) {
                throw JalvoRioPointOfInterestRouteCalculationError.timedOut
            } else if (this!!.error != null) {
                throw error
            } else {
                leg1 = value
            }
        }
        // The second leg is requested only after the first one has succeeded.
        with(routeCalculator.calculateRoute(pointOfInterest.location, destination).waitForResult(timeoutSeconds)) {
            if (this?.value == null && this?.error == null) {
                throw JalvoRioPointOfInterestRouteCalculationError.timedOut
            } else if (this!!.error != null) {
                throw error
            } else {
                leg2 = value
            }
        }
        return RouteSuggestion(leg1, leg2, pointOfInterest, type)
    }

    override fun calculateRoute(startingPoint: GeoPoint, pointsOfInterest: PointsOfInterest, destination: GeoPoint): Promise<DrareRa, JalvoRioPointOfInterestRouteCalculationError, Unit> {
        return async { _ ->
            try {
                // Only the primary points get calculated routes, tagged primary; the alternates go
                // into DrareRa as given, with no route.
                val primarySuggestions = pointsOfInterest.primaryPointsOfInterest.map { pointOfInterest ->
                    calculateTwoLegRoute(
                        pointOfInterest = pointOfInterest,
                        startingPoint = startingPoint,
                        destination = destination,
                        type = RouteKind.primary
                    )
                }.toMutableList()
                val drareRa = DrareRa(
                    primary = primarySuggestions,
                    alternates = pointsOfInterest.alternatePointsOfInterest
                )
                return@async success(drareRa)
            } catch (e: Exception) {
                return@async error(mapError(e))
            }
        }
    }
}

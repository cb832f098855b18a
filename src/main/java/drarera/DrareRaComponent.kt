/*
 * Computes route suggestions on this component's worker from three collaborators: routeRepository
 * calculates the base route, routeFactory finds points of interest of a type along it, and
 * pointOfInterestSource calculates routes through those points. drareRa chains all three, blocking
 * on each result and stopping at the first stage that yields no value. drareRaForPointsOfInterest
 * runs only the last stage on points it is given, and directRouteSuggestion leaves the work to
 * PromiseTask. Each failure is mapped onto a JalvoRioRouteSuggestionError case before the promise
 * is rejected.
 */
package drarera

import app.constants.ErrorStrings
import app.actions2.GeoPoint
import app.callbacks2.PromiseTask
import app.jalvorio.PointOfInterest
import app.jalvorio.PointOfInterestType
import app.jalvorio.RouteCandidate
import app.jalvorio.RouteSuggestion
import app.poi.routes.PointOfInterestRouteCalculator
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.models.stations.StationsPromiseFactory
import dk.brarono.okbilistkit.entities.map.Route
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.JalvoRioRouteSuggestionError
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest_routes.JalvoRioPointOfInterestRouteCalculationError
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.route_calculation.JalvoRioRouteCalculationError
import routing.pointsofinterest.RelevantPointsOfInterestProvider
import routing.RouteCalculator as SmartRouteCoordinator

/**
 * Each method creates a logged promise, schedules its work on this component's worker, and returns
 * the promise. The work settles it.
 */
class DrareRaComponent(
    val routeRepository: SmartRouteCoordinator,
    val routeFactory: RelevantPointsOfInterestProvider,
    val pointOfInterestSource: PointOfInterestRouteCalculator
) : Component(), DrareRa {

    /**
     * Shared by all three log labels, which append the method name and two coordinates.
     */
    val logPrefix = "[JalvoRio] [JalvoRioDrareRaComponent] "

    override fun drareRa(
        destination: GeoPoint,
        origin: GeoPoint,
        pointOfInterest: PointOfInterestType
    ): Promise<RouteCandidate, JalvoRioRouteSuggestionError, Unit> {
        val p =
            StationsPromiseFactory.createLoggedPromise<RouteCandidate, JalvoRioRouteSuggestionError, Unit>(
                "${logPrefix}drareRa: dest: ${destination.latitude}, ${origin.longitude}"
            )
        // The first argument is the starting point (the caller, JalvoRioPickerComponent, passes
        // startingPoint, destination). The shrinker-merged ComponentAction (kind 6) held this body;
        // it stands here. Each stage waits for its result before the next one starts.
        async(Runnable {
            val startingPoint = destination
            val end = origin
            // A lambda rather than a value, so isHandled is set to false on the unknown error each
            // time a failure is reported, not once when the task starts.
            val unknown = { JalvoRioRouteSuggestionError.unknown.also { it.isHandled = false } }
            // The route from the start to the destination.
            val routeResult = routeRepository.calculateRoute(startingPoint, end).waitForResult()
            val route = routeResult?.value
            // A missing result and a result without a value both end the task here; the route
            // error, if present, becomes routeCalculationError, otherwise the unknown error is
            // used.
            if (route == null) {
                val routeError = routeResult?.error
                p.returnError(routeError?.replace(JalvoRioRouteSuggestionError.routeCalculationError(routeError)) ?: unknown())
                return@Runnable
            }
            // The points of interest of the requested type along that route.
            val poiResult = routeFactory.findRelevantPointsOfInterest(route, pointOfInterest).waitForResult()
            val pointsOfInterest = poiResult?.value
            // The same rule holds for the second stage: its error becomes pointsOfInterestError,
            // and the third stage never runs.
            if (pointsOfInterest == null) {
                val poiError = poiResult?.error
                p.returnError(poiError?.replace(JalvoRioRouteSuggestionError.pointsOfInterestError(poiError)) ?: unknown())
                return@Runnable
            }
            // The routes from the start through those points to the destination.
            val result = pointOfInterestSource.calculateRoute(startingPoint, pointsOfInterest, end).waitForResult()
            val suggestions = result?.value
            if (suggestions != null) {
                // The primary suggestions are sorted into a new list; the alternates keep their order.
                val sortedPrimary = suggestions.primary.sortedWith(RouteSuggestionComparator()).toMutableList()
                // A value with an empty primary list still fails with the unknown error, so a
                // returned candidate always has at least one primary suggestion.
                if (sortedPrimary.isEmpty()) return@Runnable p.returnError(unknown())
                // isShortRoute is taken from the second stage's points-of-interest result, not
                // from the computed route.
                p.returnValue(RouteCandidate(startingPoint, end, app.jalvorio.DrareRa(sortedPrimary, suggestions.alternates), pointsOfInterest.isShortRoute))
                return@Runnable
            }
            // With no value, the third stage's error picks the case: unknown, route and
            // points-of-interest errors map to the same-named cases, and a timeout is reported as
            // the unknown error without replace.
            when (val error = result?.error) {
                null -> p.returnError(unknown())
                is JalvoRioPointOfInterestRouteCalculationError.unknown ->
                    p.returnError(error.replace(JalvoRioRouteSuggestionError.unknown))
                is JalvoRioPointOfInterestRouteCalculationError.routeCalculationError ->
                    p.returnError(error.replace(JalvoRioRouteSuggestionError.routeCalculationError(error.error)))
                is JalvoRioPointOfInterestRouteCalculationError.pointsOfInterestError ->
                    p.returnError(error.replace(JalvoRioRouteSuggestionError.pointsOfInterestError(error.error)))
                is JalvoRioPointOfInterestRouteCalculationError.timedOut -> p.returnError(JalvoRioRouteSuggestionError.unknown)
            }
        })
        // Returned at once; the worker settles it later, so callers must react through the promise
        // rather than expect a result now.
        return p
    }

    override fun directRouteSuggestion(
        destination: GeoPoint,
        origin: GeoPoint
    ): Promise<Route, JalvoRioRouteSuggestionError, Unit> {
        val p =
            StationsPromiseFactory.createLoggedPromise<Route, JalvoRioRouteSuggestionError, Unit>(
                "${logPrefix}directRouteSuggestion dest: ${destination.latitude}, ${origin.longitude}"
            )
        // PromiseTask receives this component, both points in the order given, and the promise.
        async(PromiseTask(this, destination, origin, p))
        return p
    }

    override fun drareRaForPointsOfInterest(
        destination: GeoPoint,
        origin: GeoPoint,
        pointsOfInterestWithoutRouteSuggestion: List<PointOfInterest>,
        selectedPointOfInterest: PointOfInterest
    ): Promise<List<RouteSuggestion>, JalvoRioRouteSuggestionError, Unit> {
        val p =
            StationsPromiseFactory.createLoggedPromise<List<RouteSuggestion>, JalvoRioRouteSuggestionError, Unit>(
                "${logPrefix}drareRa" + "dest: ${destination.latitude}, ${origin.longitude}"
            )
        // The first argument is the starting point (the caller, ComponentConsumer, passes
        // startingPoint, destination). The shrinker-merged StationsDeferredActionPerformer
        // (kind 2) held this body; it stands here.
        async(Runnable {
            // Only the last stage runs, on the points supplied by the caller, with destination
            // again taken as the start.
            val result = pointOfInterestSource.calculateRoutes(destination, pointsOfInterestWithoutRouteSuggestion, origin).waitForResult()
            val value = result.value
            // The list is returned as computed; unlike drareRa, nothing is sorted and an empty
            // list counts as success.
            if (value != null) return@Runnable p.returnValue(value)
            when (val error = result.error) {
                // With no error either, the result is the unknown error with isHandled cleared, as
                // in drareRa.
                null -> p.returnError(JalvoRioRouteSuggestionError.unknown.also { it.isHandled = false })
                is JalvoRioPointOfInterestRouteCalculationError.unknown ->
                    p.returnError(error.replace(JalvoRioRouteSuggestionError.unknown))
                is JalvoRioPointOfInterestRouteCalculationError.routeCalculationError -> {
                    val calculationError = error.error
                    // Only API failures are rewritten for display: the network-error text names
                    // the selected point, code is cleared, isHandled is reset, and the case
                    // becomes apiError; other route errors pass through as routeCalculationError.
                    if (calculationError is JalvoRioRouteCalculationError.apiError) {
                        // "%@" in the template stands for the selected point's name.
                        calculationError.errorMessage = ErrorStrings.networkError.replace("%@", selectedPointOfInterest.name)
                        calculationError.code = null
                        calculationError.isHandled = false
                        p.returnError(calculationError.replace(JalvoRioRouteSuggestionError.apiError))
                    } else {
                        p.returnError(error.replace(JalvoRioRouteSuggestionError.routeCalculationError(calculationError)))
                    }
                }
                is JalvoRioPointOfInterestRouteCalculationError.pointsOfInterestError ->
                    p.returnError(error.replace(JalvoRioRouteSuggestionError.pointsOfInterestError(error.error)))
                is JalvoRioPointOfInterestRouteCalculationError.timedOut -> {
                    // A timeout gets the same treatment with the timeout text and becomes
                    // timedOut, whereas drareRa reports timeouts as unknown.
                    error.errorMessage = ErrorStrings.networkTimeoutError.replace("%@", selectedPointOfInterest.name)
                    error.code = null
                    error.isHandled = false
                    p.returnError(error.replace(JalvoRioRouteSuggestionError.timedOut))
                }
            }
        })
        return p
    }
}

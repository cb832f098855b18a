/*
 * Adapts the map's route component to RouteCalculator: each call asks for a driving smart route,
 * waits for it inside async, and settles the returned promise with the route or a mapped error.
 */
package routes

import app.actions2.GeoPoint
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.map.route.MapRouteComponent
import dk.brarono.okbilistkit.components.models.map.route.MapRouteComponentInterface
import dk.brarono.okbilistkit.components.models.map.route.MapRouteTransportType
import dk.brarono.okbilistkit.entities.map.Route
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.route_calculation.JalvoRioRouteCalculationError
import routing.RouteCalculator

/**
 * The Smart Directions route calculator over the map's route component: a driving smart route
 * (no ferries) between two points; no route found becomes unavailableRoute, any other failed
 * lookup JalvoRioRouteCalculationError.apiError.
 */
class MapRouteCalculator(private val mapRouteComponent: MapRouteComponentInterface) : Component(), RouteCalculator {

    override fun calculateRoute(from: GeoPoint, to: GeoPoint): Promise<Route, JalvoRioRouteCalculationError, Unit> {
        val promise = Promise<Route, JalvoRioRouteCalculationError, Unit>()
        async(Runnable {
            // waitForResult blocks until the smart route lookup settles; a null result counts as
            // no route.
            val result = mapRouteComponent.smartRoute(from, to, MapRouteTransportType.driving).waitForResult()
            val route = result?.value
            val error = result?.error
            // A route wins over any error; a MapRouteError, a null result, or a result with
            // neither value nor error becomes unavailableRoute, and any other error is wrapped as
            // apiError.
            when {
                route != null -> promise.returnValue(route)
                error != null && error !is MapRouteComponent.MapRouteError -> promise.returnError(JalvoRioRouteCalculationError.apiError(error))
                else -> promise.returnError(JalvoRioRouteCalculationError.unavailableRoute)
            }
        })
        return promise
    }
}

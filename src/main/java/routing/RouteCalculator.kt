/*
 * Lets Smart Directions look up a driving Route between two points, as a promise failing with
 * JalvoRioRouteCalculationError; MapRouteCalculator implements it.
 */
package routing

import app.actions2.GeoPoint
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.map.Route
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.route_calculation.JalvoRioRouteCalculationError

/**
 * Calculates the driving route between two points.
 */
interface RouteCalculator {
    fun calculateRoute(from: GeoPoint, to: GeoPoint): Promise<Route, JalvoRioRouteCalculationError, Unit>
}

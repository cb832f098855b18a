/*
 * Contract for routing from an origin through points of interest to a destination. Results arrive
 * asynchronously as Promises with Unit progress.
 */
package app.poi.routes

import app.actions2.GeoPoint
import app.jalvorio.PointOfInterest
import app.jalvorio.PointsOfInterest
import app.jalvorio.RouteSuggestion
import app.jalvorio.DrareRa
import dk.brarono.componentkit2.Promise
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest_routes.JalvoRioPointOfInterestRouteCalculationError

interface PointOfInterestRouteCalculator {

    /**
     * List variant: returns the route suggestions for the plain list of points, or the route
     * calculation error if the promise fails.
     */
    fun calculateRoutes(origin: GeoPoint, pointsOfInterest: List<PointOfInterest>, destination: GeoPoint): Promise<List<RouteSuggestion>, JalvoRioPointOfInterestRouteCalculationError, Unit>
    /**
     * Takes the PointsOfInterest wrapper and yields DrareRa; both methods fail with the
     * same error type.
     */
    fun calculateRoute(origin: GeoPoint, pointsOfInterest: PointsOfInterest, destination: GeoPoint): Promise<DrareRa, JalvoRioPointOfInterestRouteCalculationError, Unit>
}

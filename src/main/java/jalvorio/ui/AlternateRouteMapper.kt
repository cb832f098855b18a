/*
 * Acts as a predicate that is true for a point of interest matching the given suggestion's point;
 * JalvoRioPageComponent passes it to removeAll.
 */
package jalvorio.ui

import app.jalvorio.PointOfInterest
import app.jalvorio.RouteSuggestion

class AlternateRouteMapper(val route: RouteSuggestion) : (PointOfInterest) -> Boolean {
    override fun invoke(alternate: PointOfInterest): Boolean {
        return alternate.isSamePointOfInterest(route.pointOfInterest)
    }

}

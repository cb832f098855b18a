package jalvorio.ui

import routes.PointOfInterest
import app.jalvorio.RouteKind

/**
 * A predicate that is true when a point of interest is the same as the route's.
 */
class AlternateRouteMapper(val route: RouteKind) : (PointOfInterest) -> Boolean {
    override fun invoke(alternate: PointOfInterest): Boolean {
        return alternate.isSameAs(route.pointOfInterest)
    }

}

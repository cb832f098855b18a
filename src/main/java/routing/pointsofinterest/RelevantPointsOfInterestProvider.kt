/*
 * Finds points of interest of one type along a route, returning a promise that settles later with
 * either the chosen points or an error.
 */
package routing.pointsofinterest

import app.jalvorio.PointOfInterestType
import app.jalvorio.PointsOfInterest
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.map.Route
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest.JalvoRioRelevantPointsOfInterest

interface RelevantPointsOfInterestProvider {

    fun findRelevantPointsOfInterest(
        route: Route,
        pointOfInterestType: PointOfInterestType
    ): Promise<PointsOfInterest, JalvoRioRelevantPointsOfInterest, Unit>
}

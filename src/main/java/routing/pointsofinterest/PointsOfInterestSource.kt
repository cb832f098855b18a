/*
 * Supplies every point of interest of a requested type asynchronously, so callers wait on the
 * returned promise for the list or an error.
 */
package routing.pointsofinterest

import app.jalvorio.PointOfInterestType
import app.jalvorio.PointOfInterest
import dk.brarono.componentkit2.Promise
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest.JalvoRioPointsOfInterestError

interface PointsOfInterestSource {

    fun findPointsOfInterest(pointOfInterestType: PointOfInterestType): Promise<List<PointOfInterest>, JalvoRioPointsOfInterestError, Unit>
}

/*
 * invalidate clears route details, the update overloads take meters with or without an ETA, and
 * observe returns the promise delivering them.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.components

import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.station.wash.TimeInterval

interface PointOfInterestCardRouteComponentProtocol {
    fun invalidate()
    fun update(meters: Int)
    fun update(meters: Int, eta: TimeInterval)
    fun observe(): Promise<Unit, Exception, PointOfInterestCardRouteComponent.RouteDetails>
}

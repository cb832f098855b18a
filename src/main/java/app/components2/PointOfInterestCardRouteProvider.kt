/*
 * Each call returns a fresh PointOfInterestCardRouteComponent, constructed without arguments,
 * typed as Any.
 */
package app.components2

import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardRouteComponent

object PointOfInterestCardRouteProvider : () -> Any {
    override fun invoke(): Any {
        return PointOfInterestCardRouteComponent()
    }
}

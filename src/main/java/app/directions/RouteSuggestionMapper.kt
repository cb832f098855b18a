/*
 * A predicate that matches points of interest equal to one suggestion's point, used to drop
 * already-routed alternates.
 */
package app.directions

import app.jalvorio.PointOfInterest
import app.jalvorio.RouteSuggestion

class RouteSuggestionMapper(private val owner: RouteSuggestion) : (PointOfInterest) -> Boolean {

    override fun invoke(it: PointOfInterest): Boolean = it.isSamePointOfInterest(owner.pointOfInterest)

}

package app.directions

import app.jalvorio.PointOfInterest2
import app.jalvorio.RouteSuggestion

/**
 * Predicate matching points of interest that are the same as the owner suggestion's.
 */
class RouteSuggestionMapper(private val owner: RouteSuggestion) : (PointOfInterest2) -> Boolean {

    override fun invoke(it: PointOfInterest2): Boolean = it.isSamePointOfInterest(owner.pointOfInterest)

}

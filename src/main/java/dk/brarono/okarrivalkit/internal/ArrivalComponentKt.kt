/*
 * Builds an Arrival from the arrived and actionable nearby lists, unwrapping each entry to its
 * PointOfInterest. An empty arrived list still yields notArrived carrying the actionable points;
 * otherwise the result is arrived with both lists.
 */
@file:JvmName("ArrivalComponentKt")

package dk.brarono.okarrivalkit.internal

import dk.brarono.okarrivalkit.publics.Arrival
import logging.Logger2

internal fun Arrival.Companion.with(nearbyPointsOfInterest: List<NearbyPointOfInterest>, allowsActions: List<NearbyPointOfInterest>): Arrival {
    if (nearbyPointsOfInterest.isEmpty()) {
        Logger2.debug("[with]")
        return Arrival.notArrived(allowsActions.map { it.pointOfInterest })
    }

    if (nearbyPointsOfInterest.count() == 1) {
        Logger2.debug("We've arrived at a point of interest")
    } else {
        Logger2.debug("W've arrived at multiple points of interest at the same time ${nearbyPointsOfInterest.map { it.id }}")
    }

    return Arrival.arrived(
            nearbyPointsOfInterest.map { it.pointOfInterest },
            allowsActions.map { it.pointOfInterest }
    )
}

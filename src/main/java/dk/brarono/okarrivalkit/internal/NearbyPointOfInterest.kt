/*
 * Pairs a point of interest with its distance from the user; id defaults to that point's id.
 */
package dk.brarono.okarrivalkit.internal

import dk.brarono.okarrivalkit.publics.PointOfInterest

data class NearbyPointOfInterest(val pointOfInterest: PointOfInterest,
                                 val distanceFromUserInMeters: Double,
                                 var id: String = pointOfInterest.id)

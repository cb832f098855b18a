package dk.brarono.okarrivalkit.internal

import dk.brarono.okarrivalkit.publics.PointOfInterest
import dk.brarono.okarrivalkit.publics.PointOfInterestKey

/**
 * Flattens every key's list into one; order follows HashMap iteration, so it is unspecified.
 */
internal fun HashMap<PointOfInterestKey, List<PointOfInterest>>.toArray(): List<PointOfInterest> =
    this.map { pair -> pair.value }.flatten()

/*
 * Map-facing entry points: report the visible bounding box, invalidate the current view, and
 * register interest in one charging location.
 */
package dk.brarono.evchargingkit.models.map

import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBoxProtocol
import dk.brarono.evchargingkit.entities.EVIdentifier

interface EVChargingMapComponentProtocol {
    fun mapVisibilityUpdated(boundingBox: EVChargingMapBoundingBoxProtocol)
    fun mapVisibilityInvalidated()
    fun registerInterestIn(chargingLocationId: EVIdentifier)
}

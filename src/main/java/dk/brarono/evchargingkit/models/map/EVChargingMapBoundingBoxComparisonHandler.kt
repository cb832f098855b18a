/*
 * Decides whether a newly visible map bounding box warrants a new request by comparing it with the
 * last accepted box in activeBoundingBox. Callers set that box after a successful fetch and clear
 * it so that the next check passes.
 */
package dk.brarono.evchargingkit.models.map

import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBoxProtocol
import logging.Logger

class EVChargingMapBoundingBoxComparisonHandler {

    var activeBoundingBox: EVChargingMapBoundingBoxProtocol? = null

    private fun isWithinSizeThreshold(boundingBox: EVChargingMapBoundingBoxProtocol) : Boolean {
        val noPaddingBoundingBox = boundingBox.withoutPadding()
        // Only boxes whose unpadded longitude distance is below 20000.0 pass; a box at exactly
        // 20000.0 fails.
        val threshold = 20000.0
        return if (noPaddingBoundingBox.longitudeDistance() < threshold) {
            true
        } else {
            false
        }
    }

    fun invalidateActiveBoundingBox() {
        this.activeBoundingBox = null
    }

    fun isActiveBoundingBoxSignificantlyDifferent(otherBoundingBox: EVChargingMapBoundingBoxProtocol) :Boolean {
        // The size check runs first, so an oversized box yields false even when no active box is
        // set.
        if (!isWithinSizeThreshold(otherBoundingBox)){
            Logger.w("result = false, reason: new bounding box is too big")
            return false
        }

        val activeBoundingBox = this.activeBoundingBox
        if (activeBoundingBox == null) {
            Logger.w("result = true, reason: activeBoundingBox is nil")
            return true
        }

        if (activeBoundingBox.contains(otherBoundingBox)) {
            Logger.w("result = false, reason: activeBoundingBox contains new boundingbox")
            return false
        }

        // For example, 80 gives false and 74 gives true; exactly 75 counts as not different.
        val intersectionPercentage = activeBoundingBox.intersectionPercentage(otherBoundingBox)
        // Consider the two bounding boxes significantly different if their
        // intersection percentage is below 75.
        val isSignificantlyDifferent = intersectionPercentage < 75
        Logger.w("result = $isSignificantlyDifferent, reason: intersection percentage $intersectionPercentage")
        return isSignificantlyDifferent
    }

}

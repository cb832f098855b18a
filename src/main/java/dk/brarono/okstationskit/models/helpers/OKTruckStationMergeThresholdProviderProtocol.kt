/*
 * Contract for supplying the truck station merge threshold, in meters, as a Promise that can fail
 * with an Exception.
 */
package dk.brarono.okstationskit.models.helpers

import dk.brarono.componentkit2.Promise

interface OKTruckStationMergeThresholdProviderProtocol {
    fun truckStationMergeThresholdInMeters(): Promise<Double, Exception, Unit>
}

/*
 * Lookup of a parking area's maximum duration in minutes.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_validation

import dk.brarono.componentkit2.Promise

interface ParkingTransactionParkingAreaMaxDurationComponentInterface {
    fun maxDurationFor(parkingAreaId: String): Promise<Int, ParkingTransactionParkingAreaMaxDurationError, Unit>
}

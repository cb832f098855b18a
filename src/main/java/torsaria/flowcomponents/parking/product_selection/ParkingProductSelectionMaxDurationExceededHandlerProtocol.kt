/*
 * Hook called when a price request exceeds the maximum parking duration.
 */
package torsaria.flowcomponents.parking.product_selection

import dk.brarono.parkingkit.entities.ParkingRequestError

interface ParkingProductSelectionMaxDurationExceededHandlerProtocol {
    fun exceededMaxDuration(parkingAreaId: String, error: ParkingRequestError)
}

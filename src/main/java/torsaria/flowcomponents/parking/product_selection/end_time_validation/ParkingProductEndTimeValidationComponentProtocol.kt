/*
 * Entry points for the end-time validator: start from a fresh product or an existing session's
 * times, then report changed end times or invalidate.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_validation

import java.util.Date
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProduct

interface ParkingProductEndTimeValidationComponentProtocol {
    fun initiating(initialProduct: ParkingProductInitialProduct)
    fun updatedEndTime(endTime: Date)
    fun invalidate()
    fun initiating(existingSessionStartTime: Date, existingSessionEndTime: Date)
}

/*
 * Contract for validating a parking end time, resolving to true when allowed or to a
 * ParkingTransactionEndTimeValidationError when a limit is broken.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_validation

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import java.util.Date
import torsaria.flowcomponents.station.pump.PaymentMethodType

interface ParkingTransactionEndTimeValidationComponentInterface {
    fun validateEndTime(endTime: Date, paymentMethodType: PaymentMethodType, parkingAreaId: String, parkingPrice: ParkingPrice): Promise<Boolean, ParkingTransactionEndTimeValidationError, Unit>
}

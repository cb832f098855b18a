/*
 * Contract for the selection provider the extension component drives. It is seeded with the
 * session's area, times, payment token, vehicle and demo flag. It is then fed prices, timeslot
 * restrictions and the chosen product, and it reports user input back through a single promise.
 */
package torsaria.flowcomponents.parking.extend

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import java.util.Date
import torsaria.flowcomponents.ParkingProduct
import torsaria.flowcomponents.parking.product_selection.EndTimeUpdate
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionProviderError
import torsaria.flowcomponents.parking.product_selection.StartParkingPressed

interface ParkingExtendProductSelectionProviderProtocol {

    fun initiating(
        areaId: String,
        startTime: Date,
        endTime: Date,
        paymentToken: String,
        vehicleRegistrationNumber: String,
        isDemoModeEnabled: Boolean
    )

    /**
     * The extension component passes false here when it hands over the product it is about to
     * extend with.
     */
    fun product(product: ParkingProduct, resetStates: Boolean)

    fun setTimeslotRestriction(timeslotRestriction: ParkingPrice.TimeslotRestriction)

    /**
     * The extension component calls this, together with setParkingPaymentStartTime, only for
     * prices that carry no timeslot restriction.
     */
    fun setPrice(priceTotal: Double, feeInclVat: Double)

    fun setParkingPaymentStartTime(parkingPaymentStartTime: String?)

    fun resetProductSelection()

    /**
     * Notifications carry end-time changes, the value is the start-parking press, and the error or
     * cancel channels end the selection.
     */
    fun observeEndTimeChange(): Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>
}

/*
 * Declares the quick-receipt page lookups: three page builders, one per payment context, plus
 * vehicle and parking-area lookups.
 */
package dk.brarono.okbilistkit.components.pages.user.receipts.quick_receipt

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

interface QuickReceiptPageComponentProtocol {

    fun stationPageWith(paymentMethodId: String): Promise<QuickReceiptPageResult, Exception, Unit>

    /**
     * The parking variant takes a payment token, not an id, and a cancellation flag that affects
     * receipt sharing.
     */
    fun parkingPageWith(paymentMethodToken: String, cancelledParkingSession: Boolean): Promise<QuickReceiptPageResult, Exception, Unit>

    fun evChargingPageWith(paymentMethodId: String): Promise<QuickReceiptPageResult, Exception, Unit>

    fun vehicleWith(registrationNumber: String): Promise<Vehicle, Exception, Unit>

    fun parkingAreaWith(id: String): Promise<ParkingAreaProtocol, Exception, Unit>

}

package dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.PaymentMethodType2

interface FullReceiptPageComponentProtocol {

    /**
     * Delivers the page informations for a full station receipt page
     */
    fun page(bradaRaId: Int?, paymentMethodType: PaymentMethodType2): Promise<FullStationReceiptPage, Exception, Unit>

    /**
     * Delivers the page informations for a full station receipt page
     */
    fun evChargingPage(paymentMethodType: PaymentMethodType2): Promise<FullStationReceiptPage, Exception, Unit>

    /**
     * Delivers the page informations for a full parking receipt page
     *
     * @param parkingAreaName:  The parking area name used to find color for the area.
     */
    fun page(paymentMethodType: PaymentMethodType2, parkingAreaName: String): Promise<FullParkingReceiptPage, Exception, Unit>

}

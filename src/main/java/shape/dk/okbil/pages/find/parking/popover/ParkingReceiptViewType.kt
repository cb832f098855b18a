/*
 * Separates two receipt views: a quick one from payment transaction data, and a full
 * ParkingReceipt carrying an optional, reassignable didAddedNote callback.
 */
package shape.dk.okbil.pages.find.parking.popover

import dk.brarono.okbilistkit.entities.receipt.ParkingReceipt
import torsaria.definitions.PaymentTransactionData

sealed class ParkingReceiptViewType {
    data class quickReceipt(val receipt: PaymentTransactionData.ParkingPaymentTransactionData) :
        ParkingReceiptViewType()

    data class fullReceipt(val receipt: ParkingReceipt,
                           var didAddedNote: (() -> Unit)?
    ) : ParkingReceiptViewType()

}

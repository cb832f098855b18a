/*
 * Separates a receipt built from product payment transaction data from one backed by a full
 * StationReceiptProtocol, so a when over it covers both.
 */
package shape.dk.okbil.pages.user.receipts

import dk.brarono.okbilistkit.entities.receipt.StationReceiptProtocol
import torsaria.definitions.PaymentTransactionData

sealed class StationReceiptViewType {
    data class quickReceipt(val receipt: PaymentTransactionData.ProductPaymentTransactionData) : StationReceiptViewType()
    data class fullReceipt(val receipt: StationReceiptProtocol) : StationReceiptViewType()
}

package shape.dk.okbil.pages.user.receipts

import dk.brarono.okbilistkit.entities.receipt.EVChargingReceipt
import torsaria.definitions.PaymentTransactionData

/**
 * What an EV charging receipt screen shows: the quick receipt right after charging (the
 * transaction's own data) or a full receipt from the receipt list.
 *
 * (Not in the first commit; written from EVChargingReceiptViewModel, which switches over the two
 * and reads `.receipt` of each, and EVChargingReceiptConsumer.)
 */
sealed class EVChargingReceiptViewType {
    data class quickReceipt(val receipt: PaymentTransactionData.EVChargingPaymentTransactionData) : EVChargingReceiptViewType()
    data class fullReceipt(val receipt: EVChargingReceipt) : EVChargingReceiptViewType()
}

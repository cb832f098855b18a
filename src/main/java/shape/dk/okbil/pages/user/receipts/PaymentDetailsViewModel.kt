/*
 * Holds data-binding fields describing how a receipt was paid: a side image, a method name and a
 * subtitle. Each is derived from the receipt's paymentMethodInformation in init. With no receipt,
 * the fields keep their initial null values.
 */
package shape.dk.okbil.pages.user.receipts

import androidx.databinding.ObservableField
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodHelper
import dk.brarono.okbilistkit.entities.receipt.ReceiptProtocol
import dk.brarono.okbilistkit.entities.receipt.displaySubtitle
import dk.brarono.okbilistkit.entities.receipt.displayTitle
import torsaria.definitions.PaymentTransactionData

class PaymentDetailsViewModel(val receipt: ReceiptProtocol? = null) {

    /**
     * Set only in init, and only when a receipt is present.
     */
    var receiptPaymentMethodSideImage: ObservableField<Int> = ObservableField()
    var paymentMethodName: ObservableField<String> = ObservableField()
    var receiptPaymentMethodSubtitle: ObservableField<String> = ObservableField()

    init {
        receipt?.let {
            receiptPaymentMethodSideImage.set(PaymentMethodHelper.Creator.displayImage(it.paymentMethodInformation))
            paymentMethodName.set(displayTitle(it.paymentMethodInformation))
            receiptPaymentMethodSubtitle.set(displaySubtitle(it.paymentMethodInformation))
        }
    }

    /**
     * This delegates to the primary constructor with no receipt, so init sets nothing and both
     * calls below store null. The image field is left untouched.
     */
    constructor(paymentMethodInformation: PaymentTransactionData.ProductPaymentTransactionData) : this() {

        // The values are taken from the receipt, which is not set by this constructor.
        paymentMethodName.set(receipt?.paymentMethodInformation?.let { if (receipt != null) displayTitle(it) else null })
        receiptPaymentMethodSubtitle.set(receipt?.paymentMethodInformation?.let { if (receipt != null) displaySubtitle(it) else null })
    }
}

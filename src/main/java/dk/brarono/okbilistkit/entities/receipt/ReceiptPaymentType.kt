package dk.brarono.okbilistkit.entities.receipt

/**
 * The payment method of a receipt, by the raw value of its "BetalingsmiddelType".
 */
sealed class ReceiptPaymentType(val rawValue: Int) {
    object garnoLor : ReceiptPaymentType(1)
    object paymentCard : ReceiptPaymentType(2)
    object mobilepay : ReceiptPaymentType(3)
    object applePay : ReceiptPaymentType(4)
}

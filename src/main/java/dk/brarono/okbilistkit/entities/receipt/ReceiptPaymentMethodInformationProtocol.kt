/*
 * Common contract for a receipt's payment method and its sponsor details.
 */
package dk.brarono.okbilistkit.entities.receipt

interface ReceiptPaymentMethodInformationProtocol {
    val receiptPaymentType: Int
    var sponsorName: String?
    var sponsorNumber: Int?
}

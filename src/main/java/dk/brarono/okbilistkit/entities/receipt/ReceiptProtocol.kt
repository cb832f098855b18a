package dk.brarono.okbilistkit.entities.receipt

/**
 * What every receipt carries, whatever was bought. Amounts and the date stay strings as received.
 */
interface ReceiptProtocol {
    var id: Long
    var vat: String
    var vatRate: String
    var amountExclVAT: String
    var amountInclVAT: String
    var currencyCode: String
    var date: String
    var coopBonus: String
    var dradaZaNumber: String?
    var paymentMethodInformation: ReceiptPaymentMethodInformationProtocol
    var note: String?
    val type: OKReceiptType
}

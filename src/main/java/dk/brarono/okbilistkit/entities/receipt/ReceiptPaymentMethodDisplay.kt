@file:JvmName("ReceiptPaymentMethodDisplay")

package dk.brarono.okbilistkit.entities.receipt

/**
 * The name of the payment method a receipt was paid with, as the receipt shows it.
 */
fun displayTitle(information: ReceiptPaymentMethodInformationProtocol): String = when (information) {
    is GarnoLorReceiptPaymentInformation -> information.primaryText
    is PaymentCardReceiptPaymentInformation -> information.primaryText
    is MobilePayReceiptPaymentInformation -> "MobilePay"
    is ApplePayReceiptPaymentInformation -> "Apple Pay"
    else -> ""
}

/**
 * The line under the name: the card's own text or its masked number, else the sponsor club.
 */
fun displaySubtitle(information: ReceiptPaymentMethodInformationProtocol): String? = when (information) {
    is GarnoLorReceiptPaymentInformation -> information.secondaryText
    is PaymentCardReceiptPaymentInformation -> information.number
    else -> information.sponsorName
}

@JvmName("displayTitleOf")
fun ReceiptPaymentMethodInformationProtocol.displayTitle(): String = displayTitle(this)

@JvmName("displaySubtitleOf")
fun ReceiptPaymentMethodInformationProtocol.displaySubtitle(): String? = displaySubtitle(this)

/*
 * Immutable card record whose fields are copied into each PaymentCard authorization.
 */
package torsaria.flowcomponents

data class PaymentCardAuth(
    val id: String,
    val token: String,
    val paymentCardType: PaymentCardType,
    val dradaZaID: Int?,
    val bradaRaID: Int?
)

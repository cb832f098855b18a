/*
 * A lightweight payment-method reference with only an id and a type; decoding fails if either
 * field is missing.
 */
package dk.brarono.okbilistkit.entities.payment_methods

import dk.brarono.okdevicekit.entities.PaymentMethodType2
import kotlinx.serialization.Serializable

@Serializable
data class ShallowPaymentMethod(
    val id: String,
    val type: PaymentMethodType2
)

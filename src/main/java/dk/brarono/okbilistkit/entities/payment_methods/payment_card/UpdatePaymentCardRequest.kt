/*
 * Serialized request body that picks a card by its token and sets its name.
 */
package dk.brarono.okbilistkit.entities.payment_methods.payment_card

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are private, so only serialization reads them.
 */
@Serializable
class UpdatePaymentCardRequest(
    @SerialName("betalingskortKorttoken")
    private val token: String,
    @SerialName("korttekst")
    private val name: String,
)

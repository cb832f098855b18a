/*
 * Unwraps a serialized reply whose only key holds the started payment card registration.
 */
package dk.brarono.okbilistkit.entities.payment_methods.payment_card

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * That key has no default, so decoding fails when it is missing.
 */
@Serializable
data class RegisterPaymentCardInitializeResult(
    @SerialName("InitierBetalingskortRegistreringV2Result")
    val registerPaymentCardInitializeResponse: InitializedPaymentCardRegistration
)

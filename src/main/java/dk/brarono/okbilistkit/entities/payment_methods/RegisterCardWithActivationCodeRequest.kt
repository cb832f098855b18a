/*
 * Serializable request body that registers a card by activation code; id is sent as
 * aktiveringskode.
 */
package dk.brarono.okbilistkit.entities.payment_methods

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterCardWithActivationCodeRequest(
    private val deviceId: String,
    @SerialName("aktiveringskode")
    private val id: String,
    private val appType: Int
)

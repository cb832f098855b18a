/*
 * Request body sending the token, encrypted data and challenge, each renamed to its JSON key by
 * SerialName.
 */
package dk.brarono.okbilistkit.entities.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterValidationRequest(
    @SerialName("logIndToken")
    val userToken: String,
    @SerialName("nemIdResponse")
    val encryptedData: String,
    @SerialName("challenge")
    val challenge: String
)

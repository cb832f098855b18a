/*
 * Serializable logout body that sends the login token under the JSON key logIndToken.
 */
package dk.brarono.okbilistkit.entities.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogoutRequest(
    @SerialName("logIndToken") val token: String,
)

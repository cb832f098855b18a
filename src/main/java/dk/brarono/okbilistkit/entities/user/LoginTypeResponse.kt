/*
 * Carries the integer login-type code read from the JSON field HentLogIndTypeV2Result.
 */
package dk.brarono.okbilistkit.entities.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginTypeResponse(
    @SerialName("HentLogIndTypeV2Result") val loginTypeValue: Int,
)

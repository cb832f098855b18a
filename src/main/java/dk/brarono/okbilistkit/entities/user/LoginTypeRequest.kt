package dk.brarono.okbilistkit.entities.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Uses the same "emailadresse" key as LoginRequest; keep the two consistent.
 */
@Serializable
data class LoginTypeRequest(
    val deviceId: String,
    @SerialName("emailadresse")
    val email:String
)

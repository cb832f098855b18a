package dk.brarono.okbilistkit.entities.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName sends email and password as "emailadresse" and "kodeord"; deviceId keeps its own
 * name.
 */
@Serializable
data class LoginRequest(
    val deviceId:String,

    @SerialName("emailadresse")
    val email: String,
    @SerialName("kodeord")
    val password: String
)

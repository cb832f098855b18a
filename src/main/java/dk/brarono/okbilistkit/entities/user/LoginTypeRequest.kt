package dk.brarono.okbilistkit.entities.user

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Uses the same "emailadresse" key as LoginRequest, for kotlinx and Gson alike; keep the two consistent.
 */
@Serializable
data class LoginTypeRequest(
    val deviceId: String,
    @SerialName("emailadresse") @SerializedName("emailadresse")
    val email:String
)

package dk.brarono.okbilistkit.entities.user

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName sends email and password as "emailadresse" and "kodeord" (SerializedName reads them
 * back the same way through the request emulator's Gson store); deviceId keeps its own name.
 */
@Serializable
data class LoginRequest(
    val deviceId:String,

    @SerialName("emailadresse") @SerializedName("emailadresse")
    val email: String,
    @SerialName("kodeord") @SerializedName("kodeord")
    val password: String
)

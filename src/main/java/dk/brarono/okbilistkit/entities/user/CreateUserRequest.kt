/*
 * Request body for creating a user; email, password and name serialize as emailadresse, kodeord
 * and navn, while deviceId keeps its name.
 */
package dk.brarono.okbilistkit.entities.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateUserRequest(
    val deviceId: String,
    @SerialName("emailadresse")
    val email: String,
    @SerialName("kodeord")
    val password: String,
    @SerialName("navn")
    val name: String
)

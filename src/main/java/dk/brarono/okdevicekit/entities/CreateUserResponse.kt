package dk.brarono.okdevicekit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Responses received when creating a user.
 */
@Serializable
data class CreateUserResponse(
    @SerialName("OpretBrugerResult")
    val user: User,
)

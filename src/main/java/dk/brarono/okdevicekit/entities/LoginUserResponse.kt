/*
 * Wraps the User returned by login, read from the LogIndResult field.
 */
package dk.brarono.okdevicekit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginUserResponse(
    @SerialName("LogIndResult")
    val user: User
)

/*
 * Holds the integer status code read from the address registration result object.
 */
package dk.brarono.okbilistkit.entities.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterAddressResult(
    @SerialName("Statuskode")
    val statusCode: Int
)

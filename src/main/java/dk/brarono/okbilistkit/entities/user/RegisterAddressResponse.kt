/*
 * Deserializes a JSON object whose single field wraps the address registration result.
 */
package dk.brarono.okbilistkit.entities.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterAddressResponse(
    @SerialName("OpretNyKundeResult")
    val result: RegisterAddressResult
)

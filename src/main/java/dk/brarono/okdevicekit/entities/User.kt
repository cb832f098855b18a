/*
 * Decodes a user record from JSON, mapping its Danish keys to English property names; no property
 * has a default value, and only the address may be null.
 */
package dk.brarono.okdevicekit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class User(
    @SerialName("Emailadresse") val email: String,
    @SerialName("Navn") val name: String,
    @SerialName("LogIndToken") val token: String,
    @SerialName("KundeAdresse") val userAddress: UserAddress?,
    @SerialName("ErValideret") val isValidated: Boolean,
    @SerialName("ErValideringPaakraevet") val validationRequired: Boolean,
    @SerialName("Brugernr") val id: Int,
)

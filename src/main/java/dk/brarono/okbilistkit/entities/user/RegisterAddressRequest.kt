/*
 * Serializable request body that registers a customer's name, street address, zipcode, email and
 * newsletter consent with an app id.
 */
package dk.brarono.okbilistkit.entities.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * appId has no SerialName, so its JSON key stays appId, and zipcode is sent as a number.
 */
@Serializable
data class RegisterAddressRequest(
    @SerialName("kundeNavn") val name: String,
    @SerialName("kundeAdresseVejnavnOgHusnr") val streetNameAndNumber: String,
    @SerialName("kundeAdressePostnr") val zipcode: Int,
    @SerialName("kundeEmailadresse") val email: String,
    @SerialName("skalKundeTilmeldesNyhedsbrev") val newsLetterPermission: Boolean,
    val appId: String,
)

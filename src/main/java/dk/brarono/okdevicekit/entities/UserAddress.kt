package dk.brarono.okdevicekit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stores information about a customer address
 */
@Serializable
data class UserAddress(
    @SerialName("KundeNavn")
    val customerName: String? = null,
    @SerialName("KundeEmailadresse")
    val customerEmail: String? = null,
    @SerialName("KundeAdresseVejnavnOgHusnr")
    val customerAddress: String? = null,
    @SerialName("KundeAdressePostnr")
    val customerZipcode: Int,
    @SerialName("ErKundeAdresseRegistreret")
    val hasCustomerAddress: Boolean
)

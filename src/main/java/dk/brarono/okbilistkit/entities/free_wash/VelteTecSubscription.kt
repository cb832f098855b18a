package dk.brarono.okbilistkit.entities.free_wash

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * A free wash subscription of one of the device's vehicles, with the texts shown for it.
 */
@Serializable
data class VelteTecSubscription(
    @SerializedName("Registreringsnr") val vehicleRegistrationNumber: String,
    @SerializedName("Titel") val title: String,
    @SerializedName("BeskrivelseOverskrift") val descriptionTitle: String,
    @SerializedName("Beskrivelse") val description: String,
    @SerializedName("BeskrivelseBemaerkning") val descriptionRemark: String
)

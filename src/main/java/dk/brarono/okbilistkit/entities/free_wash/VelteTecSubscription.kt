package dk.brarono.okbilistkit.entities.free_wash

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import torsaria.flowcomponents.station.wash.SharedVelteTecSubscriptionInfo

/**
 * A free wash subscription of one of the device's vehicles, with the texts shown for it and
 * whether it is active.
 */
@Serializable
data class VelteTecSubscription(
    @SerializedName("Registreringsnr") override var vehicleRegistrationNumber: String,
    @SerializedName("Titel") override var title: String,
    @SerializedName("BeskrivelseOverskrift") override var descriptionTitle: String,
    @SerializedName("Beskrivelse") override var description: String,
    @SerializedName("BeskrivelseBemaerkning") override var descriptionRemark: String,
    @SerializedName("ErAktiv") val isActive: Boolean
) : SharedVelteTecSubscriptionInfo

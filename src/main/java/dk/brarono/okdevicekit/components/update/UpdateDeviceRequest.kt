/*
 * Serializable request for changing a device's settings; every field except deviceId defaults to
 * null, so a request can be built with just deviceId.
 */
package dk.brarono.okdevicekit.components.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateDeviceRequest(
    @SerialName("coopMedlemsnr")
    val dradaZaNumber: Int? = null,

    val deviceId: String,

    @SerialName("erUndervognsskylFravalgtPaaDevice")
    val isUndercarriageRinseDisabled: Boolean? = null,

    @SerialName("sponsoraftalenr")
    val bradaRaNumber: Int? = null,

    @SerialName("erTilmeldtNyhedsbrev")
    val isSubscribedToNewsletter: Boolean? = null
)

/*
 * Serializable reply to the notification sign-up, which decodes the result key into the returned
 * Device.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.okdevicekit.entities.Device
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteLocationAddNotificationResponse(

    @SerialName("TilmeldFavoritlokationTilNotifikationResult")
    val device: Device
)

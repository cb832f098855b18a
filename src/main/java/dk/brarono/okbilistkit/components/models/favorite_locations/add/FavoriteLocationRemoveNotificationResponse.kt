/*
 * Decodes the annotated result key of the response into a Device; the key has no default, so
 * decoding fails if it is absent.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.okdevicekit.entities.Device
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteLocationRemoveNotificationResponse(
    @SerialName("FrameldFavoritlokationNotifikationResult")
    val device: Device
)

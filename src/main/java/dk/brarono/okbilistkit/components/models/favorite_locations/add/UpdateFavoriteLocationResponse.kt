/*
 * Response to a favorite-location update: the device decoded from the result field named by
 * @SerialName.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.okdevicekit.entities.Device
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateFavoriteLocationResponse(
    @SerialName("OpdaterFavoritlokationResult")
    val device: Device
)

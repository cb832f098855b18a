/*
 * Serializable reply that unwraps the updated Device from the SletFavoritlokationResult field of a
 * delete response.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.okdevicekit.entities.Device
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteFavoriteLocationResponse(
    @SerialName(value = "SletFavoritlokationResult")
    val device: Device
)

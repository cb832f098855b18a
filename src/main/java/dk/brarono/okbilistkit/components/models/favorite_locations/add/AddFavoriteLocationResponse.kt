/*
 * Response wrapper whose single Device is read from the OpretFavoritlokationResult key.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.okdevicekit.entities.Device
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddFavoriteLocationResponse(
  @SerialName("OpretFavoritlokationResult")
  val device: Device
)

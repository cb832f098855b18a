/*
 * Request body for adding a favorite location, serialized with kotlinx. SerialName maps every
 * field except deviceId to its wire key, and the coordinates are sent as strings.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddFavoriteLocationRequest(
  val deviceId: String,
  @SerialName("favoritlokationType")
  val type: Int,
  @SerialName("favoritlokationNavn")
  val name: String,
  @SerialName("favoritlokationAdresse")
  val address: String,
  @SerialName("favoritlokationBreddegrad")
  val latitude: String,
  @SerialName("favoritlokationLaengdegrad")
  val longitude: String
)

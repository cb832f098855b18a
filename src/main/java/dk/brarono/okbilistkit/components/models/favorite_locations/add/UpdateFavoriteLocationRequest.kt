/*
 * Serializable body of a favorite-location update; each @SerialName maps a property to its wire
 * key, while deviceId is encoded under its own name.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateFavoriteLocationRequest(
    val deviceId: String,
    @SerialName("favoritlokationType")
    val type: Int,
    @SerialName("favoritlokationToken")
    val token: String,
    @SerialName("favoritlokationNavn")
    val name: String,
    @SerialName("favoritlokationAdresse")
    val address: String,
    @SerialName("favoritlokationBreddegrad")
    val latitude: String,
    @SerialName("favoritlokationLaengdegrad")
    val longitude: String
)

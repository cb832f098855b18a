/*
 * Serializable request body naming a favourite location by its token, plus a device id; the token
 * is serialized as favoritlokationToken.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteFavoriteLocationRequest(
    @SerialName(value = "favoritlokationToken")
    val token: String,
    val deviceId: String
)

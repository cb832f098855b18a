/*
 * Serializable request body; token and type are written under their annotated JSON keys, while
 * deviceId uses its own property name as the key.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteLocationRemoveNotificationRequest(
    @SerialName("favoritlokationToken")
    val token: String,
    val deviceId: String,
    @SerialName("favoritlokationNotifikationType")
    val type: Int
)

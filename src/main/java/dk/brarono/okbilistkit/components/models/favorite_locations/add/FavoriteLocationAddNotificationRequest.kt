/*
 * Serializable request that signs a device up for favorite-location notifications; token and type
 * are written under renamed JSON keys.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteLocationAddNotificationRequest(

    @SerialName("favoritlokationToken")
    val token: String,

    val deviceId: String,

    @SerialName("favoritlokationNotifikationType")
    val type: Int
)

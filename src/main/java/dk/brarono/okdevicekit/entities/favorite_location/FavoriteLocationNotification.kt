/*
 * Holds one notification's integer type, radius, title and text, and kotlinx.serialization reads
 * and writes each field under the serial name given on it.
 */
package dk.brarono.okdevicekit.entities.favorite_location

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteLocationNotification(
    @SerialName("FavoritlokationNotifikationType")
    val type: Int,
    @SerialName("FavoritlokationNotifikationRadiusIMeter")
    val radius: Double,
    @SerialName("FavoritlokationNotifikationTitel")
    val title: String,
    @SerialName("FavoritlokationNotifikationTekst")
    val description: String
) {

    /**
     * Nothing in this class links the type field to these kinds, so callers compare type with kind
     * themselves; DefaultNotificationType carries kind 1.
     */
    sealed class NotificationType(val kind: Int) {
        object DefaultNotificationType : NotificationType(1)
    }

}

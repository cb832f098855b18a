/*
 * Models a saved location that kotlinx.serialization reads from and writes to JSON, with each
 * field's wire key fixed by SerialName. Beyond holding the data, it decodes the url-encoded name
 * for display and reports whether any notifications are attached. It also defines value equality
 * and hashing over all seven fields. The nested NotificationType fixes three integer codes.
 */
package dk.brarono.okdevicekit.entities.favorite_location

import clicks.CardPopoverController
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.net.URLDecoder

@Serializable
class FavoriteLocation(
    @SerialName("FavoritlokationToken") val token:String,
    @SerialName("FavoritlokationType") var type:Int,
    @SerialName("FavoritlokationNavn") var name:String,
    @SerialName("FavoritlokationAdresse") var address:String,
    @SerialName("FavoritlokationBreddegrad") var latitude:Double,
    @SerialName("FavoritlokationLaengdegrad") var longitude:Double,
    @SerialName("FavoritlokationNotifikationListe") val notifications:List<FavoriteLocationNotification>
) : CardPopoverController {

    // url-decodes the name and strips encoded line feeds; empty if decoding fails
    fun getDecodedName() : String {
        return try {
            // A single trailing percent sign would be an incomplete escape that makes URLDecoder
            // throw, so it is cut first. For example, "Home%20Work%" decodes to "Home Work". Other
            // malformed escapes still reach the catch.
            URLDecoder.decode(this.name.removeSuffix("%"),"UTF-8").replace("\n", "")
        }catch(e: Exception) {
            ""
        }
    }

    fun hasNotifications() = notifications.isNotEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavoriteLocation) return false

        if (token != other.token) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (address != other.address) return false
        // compareTo, not ==, treats NaN as equal to NaN and keeps 0.0 apart from -0.0, which
        // matches how Double.hashCode behaves in hashCode below.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (notifications != other.notifications) return false

        return true
    }

    /**
     * Combines the same fields as equals, so equal locations hash alike. The var fields are
     * mutable, so changing one after the object goes into a hash-based set or map changes its
     * hash.
     */
    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + type
        result = 31 * result + name.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + notifications.hashCode()
        return result
    }

    override fun toString(): String {
        return "FavoriteLocation(token=$token, type=$type, name_=$name, address=$address, latitude=$latitude, longitude=$longitude, notifications=$notifications)"
    }


    /**
     * Each object carries a fixed integer code: 1, 2 or 3.
     */
    sealed class NotificationType(val code: Int) {
        object TypeOne :
            NotificationType(code = 1)
        object TypeTwo :
            NotificationType(code = 2)
        object TypeThree :
            NotificationType(code = 3)
    }
}

/*
 * Holds one parking area that Gson fills from the JSON keys named in the annotations. All colors
 * come from colorHex. An empty colorHex falls back to white. Otherwise "#" plus an optional alpha
 * prefix is added to colorHex and the result is passed to Color.parseColor. getAreaColor and
 * getAreaPolygonColor overwrite the stored color fields and return them, so calling them refreshes
 * color and polygonColor. AreaTypes holds the raw areaType strings that ParkingAreaDeserializer
 * matches.
 */
package dk.brarono.parkingkit.entities.areas

import android.graphics.Color

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ParkingArea (
        @SerializedName("objectId")
        override var id: String,
        @SerializedName("name")
        override var name: String,
        @SerializedName("information")
        var information: String?,
        @SerializedName("parkingType")
        override var parkingType: String,
        @SerializedName("geoJson")
        override var geoJson: JsonElement,
        @Suppress("SpellCheckingInspection") @SerializedName("visible")
        override var showOnMap: Boolean,
        @SerializedName("parkingAreaPhysicalId")
        override var physicalId: String?,
        @SerializedName("areaManagerName")
        override var providerName: String,
        @SerializedName("areaType")
        var areaType: String,
        @SerializedName("areaManager")
        val provider: String,
        @SerializedName("overlap")
        override var isOverlapping: Boolean,
        @SerializedName("maxDurationMinutes")
        val maxDurationMinutes: Int?,
        @SerializedName("initialFreeMinutes")
        val initialFreeMinutes: Int,
        @SerializedName("colorHex")
        val colorHex: String,
        @SerializedName("areaManagerParkingAreaId")
        val providerAreaId: String?,
        override var color: Int): ParkingAreaProtocol {

    // Area color with the default "4D" alpha prefix
    override var polygonColor = if (colorHex.isEmpty())
        /**
         * An empty colorHex gives translucent white. Otherwise colorHex must be six hex digits,
         * e.g. "FF0000" becomes "#4DFF0000".
         */
        Color.parseColor("#4DFFFFFF")
    else
        Color.parseColor("#4D$colorHex")

    /**
     * These rawValue strings are the exact areaType values the deserializer compares against.
     */
    sealed class AreaTypes(val rawValue: String) {
        object paid : AreaTypes("betalingsparkering")
        object notSupported : AreaTypes("betalingikkeunderstoettet")
        object prohibited : AreaTypes("parkeringforbudt")
        object information : AreaTypes("information")
    }

    /**
     * Stores a fully opaque color in color before returning it, e.g. "FF0000" gives "#FF0000".
     */
    override fun getAreaColor(): Int {
        color = if (colorHex.isEmpty())
            Color.parseColor("#FFFFFF")
        else
            Color.parseColor("#$colorHex")
        return color
    }

    /**
     * alphaHexString should be two hex digits to form "#AARRGGBB". An empty colorHex ignores it
     * and uses the 4D white.
     */
    override fun getAreaPolygonColor(alphaHexString: String): Int {
        polygonColor = if (colorHex.isEmpty())
            Color.parseColor("#4DFFFFFF")
        else
            Color.parseColor("#${alphaHexString}$colorHex")
        return polygonColor
    }

    /**
     * A free tier exists only when initialFreeMinutes is positive.
     */
    fun hasFreeTier(): Boolean {
        return initialFreeMinutes > 0
    }

    override fun isServiceArea(): Boolean {
        return false
    }



}

/*
 * Represents a prohibited area whose colours are derived from the hex string colorHex.
 * polygonColor starts with a fixed alpha prefix, and each getter recomputes and stores its colour,
 * falling back to white when colorHex is empty.
 */
package dk.brarono.parkingkit.entities.areas

import android.graphics.Color
import com.google.gson.JsonElement

data class ProhibitedParkingArea(
    override var id: String,
    override var color: Int,
    override var name: String,
    override var parkingType: String,
    override var geoJson: JsonElement,

    private val colorHex: String,
    override var isOverlapping: Boolean,
    override var showOnMap: Boolean,
    override var physicalId: String?
) : ParkingAreaProtocol {
    override fun isServiceArea(): Boolean = false

    /**
     * The initial value puts alpha 4D ahead of colorHex, so "FF0000" becomes "#4DFF0000"; a later
     * call to getAreaPolygonColor overwrites it.
     */
    override var polygonColor: Int = if (colorHex.isEmpty()) {
        Color.parseColor("#4DFFFFFF")
    } else {
        Color.parseColor("#4D$colorHex")
    }

    override var providerName: String = ""

    override fun getAreaColor(): Int {
        color = if (colorHex.isEmpty()) {
            Color.parseColor("#FFFFFF")
        } else {
            Color.parseColor("#$colorHex")
        }
        return color
    }

    override fun getAreaPolygonColor(alphaHexString: String): Int {
        polygonColor = if (colorHex.isEmpty()) {
            Color.parseColor("#4DFFFFFF")
        } else {
            // The caller's alpha digits go first, so "80" with "00FF00" gives "#8000FF00". When
            // colorHex is empty, the alpha argument is ignored. Color.parseColor throws
            // IllegalArgumentException on an invalid string.
            Color.parseColor("#$alphaHexString$colorHex")
        }
        return polygonColor
    }

}

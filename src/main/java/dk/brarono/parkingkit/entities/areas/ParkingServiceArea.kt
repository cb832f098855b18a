/*
 * Represents a service area as a parking area whose fields come from the constructor. It reports
 * itself as a service area and gives zero for both its line colour and its polygon colour whenever
 * asked, while providerName starts empty.
 */
package dk.brarono.parkingkit.entities.areas

import com.google.gson.JsonElement

data class ParkingServiceArea(
    override var id: String,
    override var name: String,
    override var parkingType: String = ParkingAreaParkingType.street.rawValue,
    override var geoJson: JsonElement,
    override var isOverlapping: Boolean,

    val serviceMessage: String?,
    override var showOnMap: Boolean = false,
    override var physicalId: String? = ""
) : ParkingAreaProtocol {
    override fun isServiceArea(): Boolean = true
    override var color: Int = 0

    override var polygonColor: Int = 0

    private val colorHex: String = ""
    override var providerName: String = ""

    // Service areas have no colour of their own, so both colours are reset to 0.
    override fun getAreaColor(): Int {
        colorHex.length
        color = 0
        return color
    }

    /**
     * The alpha argument is ignored; like getAreaColor, this stores 0 in polygonColor and returns
     * it.
     */
    override fun getAreaPolygonColor(alphaHexString: String): Int {
        colorHex.length
        polygonColor = 0
        return polygonColor
    }
}

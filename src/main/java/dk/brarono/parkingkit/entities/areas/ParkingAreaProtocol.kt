/*
 * Shared contract for the area classes that ParkingAreaDeserializer returns. getAreaPolygonColor
 * defaults its alpha prefix to "4D", which matches ParkingArea's initial polygon alpha.
 */
package dk.brarono.parkingkit.entities.areas

import com.google.gson.JsonElement

interface ParkingAreaProtocol {

    var id: String

    var name: String

    var parkingType: String

    var geoJson: JsonElement

    var showOnMap: Boolean

    var physicalId: String?

    var providerName: String

    var isOverlapping: Boolean

    var polygonColor: Int

    var color: Int

    fun getAreaColor(): Int

    fun getAreaPolygonColor(alphaHexString: String = "4D"): Int

    fun isServiceArea(): Boolean

}

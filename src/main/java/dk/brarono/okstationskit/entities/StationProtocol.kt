/*
 * Declares what any station view must expose. Every member is read-only except
 * lineOfSightDistanceToUser, which implementers must let callers set.
 */
package dk.brarono.okstationskit.entities

import app.actions2.GeoPoint

interface StationProtocol {
    val address1: String
    val address2: String

    val facilities: List<StationFacility>
    val id: Int
    val location: GeoPoint
    val name: String
    val searchString: String

    /** In meters */
    var lineOfSightDistanceToUser: Double?

    val partnerStationId: Int?

    val hasDieselPumps: Boolean
    val hasPumps: Boolean
    val hasWash: Boolean
    val hasShop: Boolean
    val hasChangingTable: Boolean
    val hasContactPhoneNumber: Boolean

    val type: StationType
    val isHighwayStation: Boolean

    val phoneNumber: String
    val washHallPhoneNumber: String
    /**
     * The pump and wash-hall types are nested in Station, so this contract depends on that class.
     */
    val pumps: List<Station.Pump>
    val dieselPumps: List<Station.Pump>
    val washHalls: List<Station.WashHall>

}

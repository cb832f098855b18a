/*
 * Combines two Station objects into one StationProtocol view. Most values come from primary, while
 * facilities, diesel data, wash halls and phone numbers draw on both stations. The merged
 * station's identity is the ordered pair of their ids.
 */
package dk.brarono.okstationskit.entities

import kotlinx.serialization.Serializable
import app.actions2.GeoPoint

@Serializable
class MegaStation(val primary: Station, val secondary: Station) : StationProtocol {

    override val address1: String
        get() = primary.address1

    override val address2: String
        get() = primary.address2

    // Merge facilities of primary and secondary stations and return a unique list
    override val facilities: List<StationFacility>
        get() = (primary.facilities + secondary.facilities).distinct()

    override val hasContactPhoneNumber: Boolean
        get() = primary.hasContactPhoneNumber

    /**
     * Reports the secondary station's id as the partner of this merged view.
     */
    override val partnerStationId: Int?
        get() = secondary.id
    override val hasChangingTable: Boolean
        get() = primary.hasChangingTable
    override val hasDieselPumps: Boolean
        get() = primary.hasDieselPumps || secondary.hasDieselPumps
    override val hasPumps: Boolean
        get() = primary.hasPumps
    override val hasShop: Boolean
        get() = primary.hasShop
    override val hasWash: Boolean
        get() = primary.hasWash
    override val id: Int
        get() = primary.id
    override val location: GeoPoint
        get() = primary.location
    override val name: String
        get() = primary.name
    override val searchString: String
        get() = primary.searchString
    override val type: StationType
        get() = primary.type
    override val isHighwayStation: Boolean
        get() = primary.isHighwayStation

    /**
     * Diesel pumps come from the secondary station, while ordinary pumps come from the primary.
     * The hasDieselPumps flag is set when either station has diesel pumps.
     */
    override val dieselPumps: List<Station.Pump>
        get() = secondary.dieselPumps
    override val pumps: List<Station.Pump>
        get() = primary.pumps
    /**
     * The choice follows primary's hasWash flag alone. When primary has no wash, secondary's halls
     * are returned even if secondary has none either. washHallPhoneNumber below makes the same
     * choice.
     */
    override val washHalls: List<Station.WashHall>
        get() = if (primary.hasWash) primary.washHalls else secondary.washHalls

    // Values that are shared, but depend on explicit facilities
    override val phoneNumber: String
        get() = if (primary.hasContactPhoneNumber) primary.phoneNumber else secondary.phoneNumber
    override val washHallPhoneNumber: String
        get() = if (primary.hasWash) primary.washHallPhoneNumber else secondary.washHallPhoneNumber

    /**
     * The order is primary first, then secondary; for example, primary 5 with secondary 9 gives
     * [5, 9].
     */
    val ids: List<Int>
        get() = listOf(primary.id, secondary.id)

    fun containsId(id: Int) = ids.contains(id)
    /**
     * Equality compares the ordered id lists, so (5, 9) and (9, 5) are unequal. A non-MegaStation
     * goes to Any's reference check and gives false.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MegaStation) {
            ids == other.ids
        } else {
            super.equals(other)
        }
    }

    /**
     * Both the read and the write go to primary, so setting a distance here changes the primary
     * Station object itself.
     */
    override var lineOfSightDistanceToUser: Double?
        get() = primary.lineOfSightDistanceToUser
        set(value) {
            primary.lineOfSightDistanceToUser = value
        }

    /**
     * The hash depends on order: 17a + 31b generally differs from 17b + 31a when primary and
     * secondary are swapped.
     */
    override fun hashCode(): Int {
        var hash = 17 * primary.hashCode()
        hash += 31 * secondary.hashCode()
        return hash
    }
}

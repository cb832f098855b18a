/*
 * Extension functions that classify any ParkingAreaProtocol value, where only the ParkingArea
 * implementation can yield true or an id and every other implementation gives false or null.
 * providerAreaIdValuesMatch combines canParkWithApp with the private providerAreaId helper.
 */
@file:JvmName("ParkingAreaProtocolKt")

package dk.brarono.okbilistkit.entities.parking.parking_areas

import dk.brarono.parkingkit.entities.areas.ParkingArea
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

/**
 * True only when areaType equals the raw value of the paid area type.
 */
fun ParkingAreaProtocol.canParkWithApp(): Boolean {
    return when (this) {
        is ParkingArea -> this.areaType == ParkingArea.AreaTypes.paid.rawValue
        else -> false
    }
}

fun ParkingAreaProtocol.isParkingDiscRequired(): Boolean {
    return when (this) {
        is ParkingArea -> this.initialFreeMinutes > 0
        else -> false
    }
}

/**
 * Empty strings count as absent, so both "" and null come back as null.
 */
private fun ParkingAreaProtocol.providerAreaId(): String? {
    return when (this) {
        is ParkingArea -> {
            when (this.providerAreaId.isNullOrEmpty()) {
                true -> null
                false -> this.providerAreaId
            }
        }
        else -> null
    }
}

fun ParkingAreaProtocol.providerAreaIdValuesMatch(otherParkingArea: ParkingAreaProtocol): Boolean {
    return when (this.canParkWithApp() && otherParkingArea.canParkWithApp()) {
        // Two areas without ids never match. For example, two paid areas with null ids give false,
        // while two paid areas with "A" give true.
        true -> when (this.providerAreaId() == null || otherParkingArea.providerAreaId() == null) {
            true -> false
            false -> (this.providerAreaId() == otherParkingArea.providerAreaId())
        }
        else -> false
    }
}

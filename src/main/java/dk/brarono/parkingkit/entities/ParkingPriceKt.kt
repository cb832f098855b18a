@file:JvmName("ParkingPriceKt")

package dk.brarono.parkingkit.entities

import app.util.date.DateUtils2 as DateUtils

/**
 * Checks whether [ParkingPrice.Calculation.endTime] has expired recently.
 */
fun ParkingPrice.Calculation.expiredRecently(): Boolean {
    // The cut-off for "recently" comes from DateUtils, not from this class.
    return DateUtils.isExpiredRecently(endTime())
}

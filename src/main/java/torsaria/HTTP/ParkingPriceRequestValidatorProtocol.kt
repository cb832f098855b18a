/*
 * Contract for checking a parking period whose start is optional.
 */
package torsaria.HTTP

import java.util.Date

interface ParkingPriceRequestValidatorProtocol {
    fun isPeriodValid(startTime: Date?, endTime: Date): Boolean
}

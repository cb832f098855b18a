/*
 * Callbacks that receive the validator's output: the chosen and minimum end times, the computed
 * details, and whether a choice falls before or after the existing session end.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_validation

import java.util.Date

interface ParkingProductEndTimeValidationProviderProtocol {
    fun setSelectedEndTime(endTime: Date)
    fun setMinEndTime(minEndTime: Date, withDurationMinutes: Int)
    fun updatedEndTimeDetails(details: ParkingProductEndTimeValidationDetails)
    fun selectedEndTimePriorToDefaultEndTime()
    fun selectedEndTimeAfterToDefaultEndTime()
}

/*
 * Contract for checking a job's parking price against a vehicle, parking area, end time and
 * free-minutes flag. The promise resolves to the valid price or to a
 * ParkingStartPriceValidationError.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice

import java.util.Date

import torsaria.flowcomponents.parking.price.Job

interface ParkingStartPriceValidationComponentProtocol {
    fun validatePrice(
        job: Job,
            parkingAreaId: String,
        endTime: Date,
        vehicle: Vehicle,
        freeMinutesUsed: Boolean
    ): Promise<ParkingPrice, ParkingStartPriceValidationError, Unit>
}

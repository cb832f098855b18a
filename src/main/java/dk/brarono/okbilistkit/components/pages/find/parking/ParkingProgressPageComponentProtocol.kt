/*
 * Declares the two lookups the parking progress page needs, a vehicle by registration number and a
 * parking area by id, each returned as a promise with its own lookup error type.
 */
package dk.brarono.okbilistkit.components.pages.find.parking

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesLookupError
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.parkingkit.components.areas.ParkingAreasLookupError
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

interface ParkingProgressPageComponentProtocol {

    fun vehicleWith(registrationNumber: String): Promise<Vehicle, VehiclesLookupError, Unit>

    fun parkingAreaWith(id: String): Promise<ParkingAreaProtocol, ParkingAreasLookupError, Unit>
}

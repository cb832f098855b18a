/*
 * Contract for the parking progress page: start and stop status monitoring, look up a vehicle by
 * registration number, and observe the device location, where a null point stands for a location
 * error.
 */
package dk.brarono.okbilistkit.components.models.parking

import app.actions2.GeoPoint
import app.actions2.LocationMessageRequest
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Vehicle
import java.io.IOException
import torsaria.flowcomponents.ParkingProgressStatusUpdate

interface ParkingProcessIndicatorPageComponentProtocol {
    fun monitorStatus(): Promise<Unit, Exception, ParkingProgressStatusUpdate>
    fun stopMonitoring()
    fun vehicleWith(registrationNumber: String): Promise<Vehicle, Exception, Unit>
    fun observeLocation(key: LocationMessageRequest): Promise<Unit, IOException, GeoPoint?>
}

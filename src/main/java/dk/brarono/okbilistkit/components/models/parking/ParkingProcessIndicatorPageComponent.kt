/*
 * Backs the parking progress page by combining three sources: a status component built for the
 * session id, the vehicles component for looking up a car by registration number, and the location
 * stream. Status monitoring and stopping are delegated directly. The vehicle lookup is rewrapped
 * into a new promise. Location notifications are mapped to plain points.
 */
package dk.brarono.okbilistkit.components.models.parking

import app.actions2.GeoPoint
import app.actions2.LocationData
import app.actions2.LocationMessageRequest
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import dk.brarono.okdevicekit.entities.Vehicle
import java.io.IOException
import torsaria.flowcomponents.ParkingProgressStatusComponentCreatorProtocol
import torsaria.flowcomponents.ParkingProgressStatusComponentProtocol

internal class ParkingProcessIndicatorPageComponent(
        val sessionId: String,
        private val parkingProgressStatusComponentCreator: ParkingProgressStatusComponentCreatorProtocol,
        private val vehiclesComponent: VehiclesComponentInterface,
        private val locationComponent: LocationComponentInterface
) :
        Component(),
        ParkingProcessIndicatorPageComponentProtocol {

    /**
     * Created once at construction from the session id, so every monitorStatus and stopMonitoring
     * call acts on the same status component.
     */
    private val parkingProgressStatusComponent: ParkingProgressStatusComponentProtocol = parkingProgressStatusComponentCreator
            .parkingProgressStatusComponent(
                    sessionId
            )

    override fun monitorStatus() = parkingProgressStatusComponent.monitorStatus()

    override fun stopMonitoring() {
        parkingProgressStatusComponent.stopMonitoring()
    }

    override fun vehicleWith(registrationNumber: String): Promise<Vehicle, Exception, Unit> {
        val response = Promise<Vehicle, Exception, Unit>()
        async {
            // Blocks this async block until the lookup finishes, then relays success, error or
            // cancellation to the caller's promise.
            val vehicleResponse = vehiclesComponent.vehicleWith(registrationNumber).waitForResult()
            when (vehicleResponse.resultType) {
                Result.ResultType.SUCCESS -> response.returnValue(vehicleResponse.value)
                Result.ResultType.ERROR -> response.returnError(vehicleResponse.error)
                Result.ResultType.CANCELLED -> response.cancel()
            }
        }
        return response
    }

    override fun observeLocation(key: LocationMessageRequest): Promise<Unit, IOException, GeoPoint?> {
        // Uses the few-meters location stream. An error notification becomes null rather than
        // failing the promise, so observers must handle a missing point.
        return locationComponent.locationObserverFewMetersStream.observe(key).mapNotification {
            when (it) {
                is LocationData.Update -> it.location
                LocationData.Error -> null
            }
        }
    }
}

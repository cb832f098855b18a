package app.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import parking.model.ParkingStopDetails
import shape.dk.okbil.extendparkingnotification.entities.PRPParkingStopError
import torsaria.definitions.expiredSession

/**
 * Stops the parking session with the given token on the stop component's executor: sends the stop
 * request, closes the cached session with the ended one and tracks the stop. The details carry the
 * end time and the final price ("12,5 kr").
 */
class ParkingRequestSupplier(
    private val stopComponent: ParkingStopComponent,
    private val sessionToken: String
) : Component.Supplier<ParkingStopDetails, PRPParkingStopError, Unit> {

    override fun get(promise: Promise<ParkingStopDetails, PRPParkingStopError, Unit>): Result<ParkingStopDetails, PRPParkingStopError> {
        val result = stopComponent.requestComponent.stopParking(sessionToken).waitForResult()
        val response = result.value
        if (response == null) {
            result.error?.let { stopComponent.trackingProvider.trackParkingStopError(it) }
            return Result.error(PRPParkingStopError.unknownError.apply {
                errorMessage = result.error?.errorMessage ?: result.error?.message
            })
        }
        val stoppedSession = response.parkingSession.expiredSession()
        stopComponent.sessionsComponent.closeSession(stoppedSession).waitForResult()
        stopComponent.trackingProvider.trackParkingStop()
        val price = response.parkingSession.actualPriceModel.priceTotal
        return Result.success(
            ParkingStopDetails(response.parkingSession.endTime(), price, "${price.toString().replace(".", ",")} kr")
        )
    }
}

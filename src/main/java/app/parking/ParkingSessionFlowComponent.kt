package app.parking

import app.carderror.ConfiguredErrorHandler
import app.format.PriceFormatter
import app.util.date.DateUtils2
import app.parking.payment.ParkingExtender
import app.parking.payment.ParkingPriceCalculator
import app.parking.payment.ParkingSessionRepository
import app.parking.payment.ParkingStopComponentProtocol
import servertime.DateProvider
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import parking.model.ParkingPriceInfo
import parking.model.ParkingSessionWithPayment
import shape.dk.okbil.extendparkingnotification.entities.PRPParkingPriceError
import torsaria.ParkingTrackingProviderInterface
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 * Bundles the repository, area, price, extend, stop, server-time, error and tracking components
 * that the parking session flow uses. It adds no behaviour of its own.
 */
class ParkingSessionFlowComponent constructor(
        val parkingSessionComponent: ParkingSessionRepository,
        val parkingAreasComponent: ParkingAreasComponentProtocol,
        val parkingPriceComponent: ParkingPriceCalculator,
        val parkingExtendOrRestartComponent: ParkingExtender,
        val parkingStopComponent: ParkingStopComponentProtocol,
        val parkingServerTimeComponent: DateProvider,
        val errorHandler: ConfiguredErrorHandler,
        val trackingProvider: ParkingTrackingProviderInterface
) : Component() {
    /**
     * Null until a session is assigned.
     */
    var selectedSession: ParkingSessionWithPayment? = null
    /**
     * Starts empty and is mutated in place, so holders of this reference see later changes.
     */
    var parkingSessions: MutableList<ParkingPriceInfo> = mutableListOf()

    /**
     * The price of moving the selected session's end from referenceDate to endTime, as the
     * extend and restart notifications show it. Each success is added to parkingSessions as a new
     * option with a fresh id, so fetching the same end time twice leaves two entries.
     */
    fun extensionPrice(endTime: Date, referenceDate: Date): Promise<ParkingPriceInfo, PRPParkingPriceError, Unit> = async { _ ->
        // A missing session throws an AssertionError instead of returning an error result.
        val parkingSession = selectedSession
            ?: throw AssertionError("We should be able to get here without a parking session")
        // truncate the end time to whole minutes: 14:37:52.318 becomes 14:37:00.000
        val calendar = DateUtils2.newCalendar()
        calendar.time = endTime
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val date = calendar.time ?: endTime
        // Blocks until the price request completes.
        val result = parkingPriceComponent.calculatePrice(referenceDate, date, parkingSession.parkingSession).waitForResult()
        when (result.resultType) {
            Result.ResultType.SUCCESS -> {
                val priceInfo = ParkingPriceInfo(UUID.randomUUID().toString(),
                        PriceFormatter.format(result.value.priceTotal), result.value.priceTotal, result.value)
                parkingSessions.add(priceInfo)
                success(priceInfo)
            }
            Result.ResultType.ERROR -> {
                val exception = result.error
                // The message is taken in order from the error's own text, then from errorHandler
                // (which blocks), then from a fixed fallback. The chosen text is written back onto
                // the error before it is returned.
                val errorMessage = exception.errorMessage
                    ?: errorHandler.getErrorMessage<PRPParkingPriceError, PRPParkingPriceError>(exception).waitForResult().value?.message
                    ?: "Der skete en ukendt fejl. \u00c5bn appen og fors\u00f8g igen."
                exception.errorMessage = errorMessage
                error(exception)
            }
            // A null result type or any other outcome gives a cancelled result.
            else -> cancelled()
        }
    }
}

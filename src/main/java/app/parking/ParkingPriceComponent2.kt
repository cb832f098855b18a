/*
 * Prices a parking session for a new end time. It first finds the session's vehicle in the
 * vehicles component's list. It then asks a request component built by the factory for the price:
 * an extend-price request keyed by the session token for an active session, or an area price
 * request for an expired one, which also needs the area's free-minutes state. A price that comes
 * back with a time-slot restriction becomes a recoverable or non-recoverable error with a message
 * for the user; any other price succeeds unchanged. All work waits inside async, so the caller
 * gets the promise before anything is known.
 */
package app.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import dk.brarono.parkingkit.entities.ParkingSessionStatus

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import app.parking.payment.ParkingPriceCalculator

import app.di.AppComponentFactory
import app.util.date.isSameDay
import shape.dk.okbil.extendparkingnotification.entities.PRPParkingPriceError

/**
 * Calculates the price of extending an active parking session or restarting an expired one.
 */
class ParkingPriceComponent2(
        private val vehiclesComponent               : VehiclesComponentInterface,
        private val parkingAreaFreeMinutesComponent : ParkingAreaFreeMinutesComponentProtocol
) : Component(), ParkingPriceCalculator
{
    override fun calculatePrice(
            originalEndtime     : Date,
            newEndTime          : Date,
            parkingSession      : LocalParkingSession
    ): Promise<ParkingPrice, PRPParkingPriceError, Unit>
    {
        // Every early exit returns an error Result from this block, and that Result settles the
        // promise returned here.
        return async { _ ->
            val vehicles = vehiclesComponent.vehicles().waitForResult().value
                    ?: return@async error(PRPParkingPriceError.vehicleNotFound.apply {
                        isHandled     = false
                        errorMessage  = "Kunne ikke finde køretøjet."
                    })
            // Vehicles are matched by exact equality of registration number and the first match
            // wins. No match gives the same vehicleNotFound error and message as a missing list.
            val vehicle = vehicles.find { it.registrationNumber == parkingSession.parkingSession.vehicleRegistrationNumber }
                    ?: return@async error(PRPParkingPriceError.vehicleNotFound.apply {
                        isHandled     = false
                        errorMessage  = "Kunne ikke finde køretøjet."
                    })

            // Each status branch assigns this exactly once. A status other than active or expired
            // becomes an unknown request error that flows to the error handling below instead of
            // returning early.
            val result: Result<ParkingPrice, ParkingRequestError>
            when (parkingSession.status) {
                ParkingSessionStatus.active.rawValue -> {
                    // A new request component is built on each call from the session token, and
                    // the price is asked for the new end time and the vehicle id.
                    val parkingExtendPriceRequestComponent =
                            AppComponentFactory.instance.createParkingExtendPriceRequest(parkingSession.parkingSession.token)
                    result = parkingExtendPriceRequestComponent.price(newEndTime, vehicle.id).waitForResult()
                }
                ParkingSessionStatus.expired.rawValue -> {
                    // A null value, meaning no Boolean came back from the lookup, ends the
                    // calculation with parkingAreaNotFound.
                    val freeMinutesUsed = parkingAreaFreeMinutesComponent
                            .isFreeMinutesUsed(parkingSession.parkingSession.areaId())
                            .waitForResult().value
                            ?: return@async error(PRPParkingPriceError.parkingAreaNotFound.apply {
                                isHandled     = false
                                errorMessage  = "Kunne ikke finde parkeringsområdet."
                            })

                    // For an expired session the price depends on the area and on whether its free
                    // minutes count as used, not on the old session token.
                    val parkingPriceRequestComponent = AppComponentFactory.instance.createParkingPriceRequest(
                            parkingSession.parkingSession.areaId(),
                            freeMinutesUsed
                    )
                    result = parkingPriceRequestComponent.price(newEndTime, vehicle.id).waitForResult()
                }
                else -> {
                    result = Result.error(ParkingRequestError.unknownError())
                }
            }

            when (result.resultType) {
                Result.ResultType.SUCCESS -> {
                    // A successful price is returned only when it carries no time-slot
                    // restriction; when it carries one, the result is always an error.
                    result.value.timeslotRestriction?.let { timeslotRestriction ->
                        // The restriction only counts as recoverable when it starts more than 30 minutes after the original end time
                        val cal = Calendar.getInstance()
                        cal.time = originalEndtime
                        cal.add(Calendar.MINUTE, 30)

                        // These formatters are built without a locale or time zone, so they use
                        // the device defaults.
                        val formattedDate       = SimpleDateFormat("dd.MM.yyyy").format(timeslotRestriction.startTime)
                        val formattedStartTime  = SimpleDateFormat("HH:mm").format(timeslotRestriction.startTime)
                        val formattedEndTime    = SimpleDateFormat("HH:mm").format(timeslotRestriction.endTime)

                        // When isSameDay does not hold for the restriction start and the cutoff, the
                        // message names the date. Otherwise it gives only the times.
                        val timeslotRestrictionString = if (!isSameDay(timeslotRestriction.startTime, cal.time)) {
                            "Det er ikke tilladt at parkere i området imellem $formattedStartTime-$formattedEndTime d. $formattedDate. Den valgte parkeringstid overlapper med dette tidspunkt."
                        } else {
                            "Det er ikke tilladt at parkere i området imellem $formattedStartTime og $formattedEndTime. Den valgte parkeringstid overlapper med dette tidspunkt."
                        }

                        // The after check is strict. With an original end of 14:00 the cutoff is
                        // 14:30, so a restriction starting at 14:45 is recoverable, while one
                        // starting at 14:30 or 14:10 is not.
                        if (timeslotRestriction.startTime.after(cal.time))
                            return@async error(PRPParkingPriceError.timeslotRestrictionRecoverable(timeslotRestrictionString))
                        else
                            return@async error(PRPParkingPriceError.timeslotRestrictionNonRecoverable(timeslotRestrictionString))
                    }
                    return@async success(result.value)
                }
                Result.ResultType.ERROR -> {
                    return@async error(PRPParkingPriceError.requestError(result.error).apply {
                        isHandled     = error.isHandled
                        errorMessage  = error.errorMessage
                        code          = error.code
                    })
                }
                else -> {
                    // A cancelled result, or any result type other than success or error, settles
                    // the promise as cancelled.
                    return@async Result.cancelled()
                }
            }
        }
    }
}

/*
 * Checks a chosen parking end time against a parking-area duration cap and a payment-method cap,
 * and reports the first cap that is broken. validateEndTime runs inside async and blocks on the
 * server time and on each limit lookup in turn. A lookup with no value skips its check. A broken
 * cap becomes a ParkingTransactionEndTimeValidationError, which is shown through the error
 * handler, marked handled and returned as the promise's error; otherwise the promise succeeds with
 * true.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_validation

import app.util.date.DateUtils2
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import app.errorhandling.ErrorHandler
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import servertime.DateProvider
import torsaria.flowcomponents.station.pump.PaymentMethodType

class ParkingTransactionEndTimeValidationComponent(
    private val parkingTransactionParkingAreaMaxDurationComponent: ParkingTransactionParkingAreaMaxDurationComponentInterface,
    private val parkingTransactionPaymentMethodMaxDurationComponent: ParkingTransactionPaymentMethodMaxDurationComponentInterface,
    private val errorHandlerComponent: ErrorHandler,
    private val parkingServerTimeComponent: DateProvider
) : Component(), ParkingTransactionEndTimeValidationComponentInterface {
    /**
     * The result is true or an error, never false.
     */
    override fun validateEndTime(endTime: Date, paymentMethodType: PaymentMethodType, parkingAreaId: String, parkingPrice: ParkingPrice): Promise<Boolean, ParkingTransactionEndTimeValidationError, Unit> =
        async { _ ->
            val currentTime: Date = parkingServerTimeComponent.currentTime().waitForResult().value
                ?: Date()

            // When no minute count can be computed, the end time is accepted without checking any
            // limit.
            val duration = DateUtils2.minutesBetween(currentTime, endTime)?:return@async success(true)

            // The area check runs first; if it fails, the payment-method check is never run, so at
            // most one error is shown.
            parkingAreaMaxDurationExceeded(duration, currentTime, parkingAreaId)?.let {
                return@async error(it)
            }

            paymentMethodLimitExceeded(duration, currentTime, paymentMethodType, parkingPrice)?.let {
                return@async error(it)
            }

            return@async success(true)
        }

    /**
     * Returns null while under the limit, else the suggested end time plus the limit split into
     * days and hours.
     */
    private fun checkMaxDurationExceeded(durationInMinutes: Int, currentTime: Date, maxDurationInMinutes: Int): MaxDurationExceeded? {
        // An equal duration counts as exceeded, e.g. 180 minutes against a 180-minute cap.
        if (durationInMinutes < maxDurationInMinutes) return null

        val calendar = Calendar.getInstance()
        calendar.time = currentTime
        val minutes = calendar[Calendar.MINUTE]

        // The allowed end time lies two hours before the limit past the half hour, else one hour
        val secondsToSubtract = maxDurationInMinutes * 60 - if (minutes > 30) 7200 else 3600
        // Example: cap 180 min at 10:45 gives 10800 - 7200 = 3600 s, so 11:45; at 10:15 it gives
        // 12:15.
        val maxAllowedEndTime = DateUtils2.addSeconds(currentTime, secondsToSubtract)

        val secondsToAdd = maxDurationInMinutes * 60
        val timeAllowedFromStart = DateUtils2.addSeconds(currentTime, secondsToAdd)

        // Both values come from the cap alone, since the gap is exactly maxDurationInMinutes; e.g.
        // 1560 min gives 1 day and 2 hours.
        val durationDays = TimeUnit.MILLISECONDS.toDays(Math.abs(timeAllowedFromStart.time - currentTime.time)).toInt()
        val durationHoursInRelationToDays = (TimeUnit.MILLISECONDS.toHours(Math.abs(currentTime.time - timeAllowedFromStart.time)) % 24).toInt()
        return MaxDurationExceeded(maxAllowedEndTime, durationDays, durationHoursInRelationToDays)
    }

    private fun parkingAreaMaxDurationExceeded(duration: Int, currentTime: Date, parkingAreaId: String): ParkingTransactionEndTimeValidationError? {
        // A missing area limit means no area check.
        val parkingAreaMaxDurationInMinutes = parkingTransactionParkingAreaMaxDurationComponent
            .maxDurationFor(parkingAreaId)
            .waitForResult()
            .value
            ?: return null

        val maxDurationExceeded: ParkingTransactionEndTimeValidationError.maxDurationExceededParkingArea? =
            checkMaxDurationExceeded(duration, currentTime, parkingAreaMaxDurationInMinutes)?.let {
                ParkingTransactionEndTimeValidationError.maxDurationExceededParkingArea(
                    it.durationDays, it.durationHoursInRelationToDays, it.maxAllowedEndTime
                )
            }

        // The handler's display is awaited before the error is flagged handled and returned.
        maxDurationExceeded?.let {
            errorHandlerComponent.showError(it).waitForResult()
            it.setHandled(true)
        }

        return maxDurationExceeded
    }

    private fun paymentMethodLimitExceeded(duration: Int, currentTime: Date, paymentMethodType: PaymentMethodType, parkingPrice: ParkingPrice): ParkingTransactionEndTimeValidationError? {
        // GarnoLor and PaymentCard are capped by total price, and MobilePay by duration.
        return when (paymentMethodType) {
            is PaymentMethodType.GarnoLor, is PaymentMethodType.PaymentCard -> {
                val maxPrice = parkingTransactionPaymentMethodMaxDurationComponent.maxPriceFor(paymentMethodType)
                    .waitForResult().value ?: return null
                // A price equal to the cap already fails; the duration is not used in this branch.
                if (parkingPrice.priceTotal < maxPrice) return null

                ParkingTransactionEndTimeValidationError.maxPriceExceededPaymentMethod(
                    maxPrice,
                    paymentMethodType,
                    currentTime
                ).also {
                    errorHandlerComponent.showError(it).waitForResult()
                    it.setHandled(true)
                }
            }
            is PaymentMethodType.MobilePay -> {
                val durationLimit = parkingTransactionPaymentMethodMaxDurationComponent.maxDurationFor(paymentMethodType)
                    .waitForResult().value ?: return null

                // Reuses the same duration rule and end-time suggestion as the area check.
                val maxPaymentMethodExceeded = checkMaxDurationExceeded(duration, currentTime, durationLimit)?.let {
                    ParkingTransactionEndTimeValidationError.maxDurationExceededPaymentMethod(
                        it.durationDays,
                        it.durationHoursInRelationToDays,
                        it.maxAllowedEndTime,
                        paymentMethodType
                    )
                } ?: return null

                maxPaymentMethodExceeded.also {
                    errorHandlerComponent.showError(it).waitForResult()
                    it.setHandled(true)
                }
            }
        }
    }
}

/*
 * Works out the first-hour parking price text for a parking area and delivers it through a
 * promise. price hands the work to computePrice. computePrice either returns a fixed price for an
 * active build test state, or asks the request component for a quote covering one paid hour plus
 * the area's initial free minutes, using server time when it arrives. The quote becomes a
 * restricted, free, failure or priced ParkingAreaPrice, and successful quotes are stored in a
 * single-entry memory cache keyed by area id. Request errors become failure prices delivered as
 * successful results.
 */
package dk.brarono.parkingkit.components.price

import app.payment.TimeUtils
import app.util.date.DateUtils2
import app.bootstrap.SharedApplication
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.ParkingRequestError
import dk.brarono.parkingkit.entities.areas.ParkingArea
import dk.brarono.sharedapplication.ParkingStatus
import logging.Logger2
import servertime.DateProvider
import torsaria.parking.getInfoCardMessage
import java.util.Calendar
import java.util.Date

/**
 * Needs a request component for price quotes and a DateProvider for the start time of each quote.
 */
class ParkingAreaPriceComponent(
    private val requestComponent: ParkingAreaPriceRequestComponentProtocol,
    private val parkingServerTimeComponent: DateProvider
) : Component(), ParkingAreaPriceComponentProtocol {
    /**
     * Holds at most one area's price at a time; computePriceInternal writes to it only on the
     * success path.
     */
    private val cache = ParkingAreaPriceMemoryCache()

    /**
     * Storing a price for one area replaces whatever was stored for another.
     */
    class ParkingAreaPriceMemoryCache {
        private var price: ParkingAreaPrice? = null
        private var id: String? = null
        // Millisecond timestamp of the last setPrice. While id is still null, a lookup for any
        // non-null id returns before the age check.
        private var latest: Long = 0

        // Returns null when the id differs or the entry is older than 30000 ms. Example: set at
        // t=1000, a read at t=31000 gives diff 30000 and still returns the price; a read at
        // t=31001 gives 30001 and returns null.
        fun getPrice(id: String): ParkingAreaPrice? {
            if (this.id != id) {
                return null
            }

            // Cached prices expire after 30 seconds
            val diff: Long = TimeUtils.currentTimeMillis() - latest
            if (diff > 30000) {
                Logger2.debug("[ParkingAreaPriceComponent] price cache invalid")
                // Only the price is cleared. id and latest stay as they are, so later reads for
                // the same id keep returning null until setPrice runs again.
                this.price = null
                return null
            }

            return price
        }

        fun setPrice(price: ParkingAreaPrice, id: String) {
            this.price = price
            this.id = id
            this.latest = TimeUtils.currentTimeMillis()
        }
    }

    // Returns a fixed price matching the active test state
    private fun handleTestState(
        testState: ParkingStatus,
        response: Promise<ParkingAreaPrice, Exception, Unit>
    ) {
        // None maps to null, so the promise is left untouched; computePriceInternal calls this
        // only for other states.
        val testPrice =
            when (testState) {
                ParkingStatus.None -> null
                ParkingStatus.Price ->
                    ParkingAreaPrice.price(SharedApplication.context.resources.getString(R.string.PARKING_INFO_CARD_FIRST_HOUR_PRICE, "14kr"))

                ParkingStatus.Restricted ->
                    ParkingAreaPrice.restrictedTimeslot("Det er ikke tilladt at parkere i området imellem 15:50-18:50")

                ParkingStatus.FreeRestOfDay ->
                    ParkingAreaPrice.free(
                        SharedApplication.context.resources.getString(R.string.PARKING_INFO_CARD_NO_PAYMENT_REQUIRED_REST_OF_DAY)
                    )

                ParkingStatus.FreeUntilTime ->
                    ParkingAreaPrice.free(SharedApplication.context.resources.getString(R.string.PARKING_INFO_CARD_NO_PAYMENT_REQUIRED_UNTIL_TIME, "13:26"))

                ParkingStatus.Error ->
                    ParkingAreaPrice.failure(SharedApplication.context.resources.getString(dk.brarono.okarrivalkit.R.string.PARKING_INFO_CARD_PRICE_ERROR, "20017"))
            }

        if (testPrice != null) {
            response.returnValue(testPrice)
        }
    }

    companion object {
        /**
         * Forwards to computePriceInternal.
         */
        fun computePrice(
            component: ParkingAreaPriceComponent,
            response: Promise<ParkingAreaPrice, Exception, Unit>,
            parkingArea: ParkingArea
        ) {
            computePriceInternal(component, response, parkingArea)
        }

        private fun computePriceInternal(
            component: ParkingAreaPriceComponent,
            response: Promise<ParkingAreaPrice, Exception, Unit>,
            parkingArea: ParkingArea
        ) {
            // A non-None test state from the build configuration skips the server request, and
            // nothing is cached.
            val testState: ParkingStatus = SharedApplication.buildTypeConfig.parkingTestState
            if (testState != ParkingStatus.None) {
                Logger2.info("ParkingAreaPriceComponent is returning price based on active test state - (testState.rawValue)")
                component.handleTestState(testState, response)
                return
            }
            // Waits for server time with a limit of 2.0 in waitForResult's unit, and falls back to
            // the device clock when no value arrives.
            val serverTime = component.parkingServerTimeComponent.currentTime().waitForResult(2.0)
            val startDate = serverTime?.value ?: Date()
            // Quote window is one paid hour, extended by the area's initial free minutes. Example:
            // a 12:00 start with 15 free minutes gives 12:00 + 3600 s + 900 s = 13:15; with 0 or
            // fewer free minutes the end stays 13:00.
            val endTimePlusPaidParking = DateUtils2.addSeconds(startDate, 3600)
            val finalEndTime =
                if (parkingArea.initialFreeMinutes > 0) DateUtils2.addSeconds(
                    endTimePlusPaidParking,
                    parkingArea.initialFreeMinutes * 60
                ) else endTimePlusPaidParking
            // Blocks until the request promise finishes; freeMinutesUsed is always false here.
            val priceResult =
                component.requestComponent.priceForFirstHour(
                    startDate, finalEndTime, parkingArea.id, false
                ).waitForResult()

            when (priceResult.resultType) {
                Result.ResultType.CANCELLED -> {
                    response.returnResult(Result.cancelled())
                }

                // Both error kinds become a failure price wrapped in a success result, so callers
                // get text they can display rather than an error; nothing is cached.
                Result.ResultType.ERROR -> {
                    val error = priceResult.error

                    val errorResult: Result<ParkingAreaPrice, Exception> =
                        when (error) {
                            is ParkingRequestError.definedError -> {
                                ParkingAreaPrice.failure(
                                    SharedApplication.context.getString(
                                        dk.brarono.okarrivalkit.R.string.PARKING_INFO_CARD_PRICE_ERROR, error.code.toString()
                                    )
                                ).let {
                                    component.success(it)
                                }
                            }

                            is ParkingRequestError.unknownError -> {
                                // A known code is shown in parentheses; without one, the fixed
                                // fallback code is used.
                                val errorCode = if (error.code != null) "(${error.code})" else "20017"
                                ParkingAreaPrice.failure(
                                    SharedApplication.context.resources.getString(
                                        dk.brarono.okarrivalkit.R.string.PARKING_INFO_CARD_PRICE_ERROR, errorCode
                                    )
                                ).let {
                                    component.success(it)
                                }
                            }
                        }

                    response.returnResult(errorResult)
                }

                // An active timeslot restriction takes precedence. Next, a required-payment start
                // time yields a free message. Only when neither applies is the total price shown.
                Result.ResultType.SUCCESS -> {
                    val priceString: String?
                    val parkingPrice = priceResult.value
                    val endTimeString = parkingPrice?.parkingRequiredStartTime
                    val timeslotRestriction = parkingPrice?.timeslotRestriction
                    val price: ParkingAreaPrice =
                        if (timeslotRestriction != null && timeslotRestriction.isCurrentlyActive) {
                            val text = timeslotRestriction.getInfoCardMessage()
                            ParkingAreaPrice.restrictedTimeslot(text)
                        } else if (endTimeString != null) {
                            val dateTime = DateUtils2.parseServerTime(endTimeString)
                            val time = DateUtils2.createParkingCalendar2()
                            time.setTime(dateTime)

                            val hours = time.get(Calendar.HOUR_OF_DAY)
                            val minutes = time.get(Calendar.MINUTE)
                            val timeStr = "$hours:$minutes"

                            // This string is unpadded, so 9:05 becomes "9:5" and only hour 0 with
                            // minute 0 matches. Such a midnight start in the parking calendar is
                            // read as free for the rest of the day.
                            if (timeStr == "0:0") {
                                ParkingAreaPrice.free(SharedApplication.context.getString(R.string.PARKING_INFO_CARD_NO_PAYMENT_REQUIRED_REST_OF_DAY))
                            } else {
                                val endTime = DateUtils2.parseServerTime(endTimeString)
                                val minutes = DateUtils2.minutesBetween(startDate, endTime)
                                // A start time more than 1440 minutes after startDate also counts
                                // as free for the rest of the day. A null difference falls through
                                // to the until-time text.
                                if (minutes != null && minutes > 24 * 60) {
                                    ParkingAreaPrice.free(SharedApplication.context.getString(R.string.PARKING_INFO_CARD_NO_PAYMENT_REQUIRED_REST_OF_DAY))
                                } else {
                                    val time = DateUtils2.createParkingCalendar2()
                                    time.setTime(DateUtils2.parseServerTime(endTimeString))

                                    val hours = time.get(Calendar.HOUR_OF_DAY)
                                    val minutes = time.get(Calendar.MINUTE)
                                    // Zero-padded, so hour 9 and minute 5 become 09:05.
                                    val timeStr = "${component.formatTime(hours)}:${component.formatTime(minutes)}"
                                    val text = SharedApplication.context.getString(
                                        R.string.PARKING_INFO_CARD_NO_PAYMENT_REQUIRED_UNTIL_TIME,
                                        timeStr
                                    )

                                    ParkingAreaPrice.free(text)
                                }
                            }
                        } else {
                            val total = parkingPrice.priceTotal
                            // Whole totals print without decimals, so 14.0 becomes "14 kr." and
                            // 14.5 becomes "14.50 kr.". String.format uses the default locale, so
                            // the decimal separator may vary.
                            priceString = if (total % 1.0 == 0.0) {
                                val priceInNoDecimals = String.format("%.0f", total) + " kr."
                                priceInNoDecimals
                            } else {
                                val priceInDecimals = String.format("%.2f", total) + " kr."
                                priceInDecimals
                            }
                            val price = SharedApplication.context.getString(
                                R.string.PARKING_INFO_CARD_FIRST_HOUR_PRICE, priceString
                            )
                            ParkingAreaPrice.price(price)
                        }

                    // Cached under the area's id; only this path writes to the cache.
                    component.cache.setPrice(price, parkingArea.id)

                    response.returnResult(Result.success(price))
                }
            }
        }
    }

    /**
     * Pads single digits to two places: 7 becomes "07", while 12 stays "12".
     */
    private fun formatTime(value: Int): String {
        return if (value <= 9) "%02d".format(value) else value.toString()
    }

    /**
     * Hands the computation to async and returns the promise; computePriceInternal later completes
     * it through returnValue or returnResult.
     */
    override fun price(parkingArea: ParkingArea): Promise<ParkingAreaPrice, Exception, Unit> {
        val response = Promise<ParkingAreaPrice, Exception, Unit>()
        async { computePrice(this, response, parkingArea) }
        return response
    }
}

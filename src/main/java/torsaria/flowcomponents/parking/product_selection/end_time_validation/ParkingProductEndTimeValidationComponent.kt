/*
 * Decides whether a chosen parking end time is acceptable and sends the minimum end time, default
 * end time and duration details to the provider. Each public entry point runs its work inside
 * async. It reads server time from the DateProvider and falls back to the device clock when no
 * value comes back. One of the initiating overloads must run first: it resets state, sets
 * minEndTime, starts a one-minute repeating timer and pushes a default end time. After that,
 * updatedEndTime and each timer tick recompute the details from currentEndTime, and a tick also
 * re-reports the minimum once it has passed.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_validation

import app.util.date.DateUtils2
import dk.brarono.componentkit2.Component
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue
import logging.Logger2
import servertime.DateProvider
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProduct

/*
    Responsibility
    * validates whether user may select passed end time
 */
internal class ParkingProductEndTimeValidationComponent(
    private val parkingAreaId: String,
    private val parkingProductEndTimeValidationProvider: ParkingProductEndTimeValidationProviderProtocol,
    private val parkingServerTimeComponent: DateProvider,
) : Component(), ParkingProductEndTimeValidationComponentProtocol {
    /**
     * Both initiating overloads assign this before starting the timer, so the timer's read never
     * finds it unset.
     */
    private lateinit var minEndTime: Date
    private var currentEndTime: Date? = null
    /**
     * Non-null only after the existing-session overload; while it is null, the before/after
     * callbacks are skipped.
     */
    private var existingSessionEndTime: Date? = null
    private var defaultEndTime: Date? = null
    /**
     * Null after invalidate or the existing-session overload, and then the details carry no
     * free-until time.
     */
    private var freeMinutes: Int? = null

    private var timer: Timer? = null

    override fun initiating(initialProduct: ParkingProductInitialProduct) {
        async {
            currentEndTime = null

            timer?.cancel()
            timer = null
            existingSessionEndTime = null

            minEndTime = initialProduct.minEndTime
            freeMinutes = initialProduct.freeMinutes

            val currentTime: Date = parkingServerTimeComponent.currentTime()
                .waitForResult().value ?: Date()
            setupMinEndTimeWith(currentTime, initialProduct.minEndTime)
            setupTimer()

            // existingSessionEndTime was cleared above, so no before/after callback fires here.
            setupDefaultEndTime(initialProduct.startTime())
        }
    }

    /**
     * Clearing currentEndTime makes later updateDetails calls return without reporting; minEndTime
     * and existingSessionEndTime keep their values.
     */
    override fun invalidate() {
        async {
            currentEndTime = null
            freeMinutes = null

            timer?.cancel()
            timer = null
        }
    }

    override fun updatedEndTime(endTime: Date) {
        async {
            // Copied so that later changes to the caller's Date do not alter the stored value.
            currentEndTime = Date(endTime.time)
            val currentTime: Date = parkingServerTimeComponent.currentTime()
                .waitForResult().value ?: Date()
            updateDetails(currentTime)
        }
    }

    override fun initiating(existingSessionStartTime: Date, existingSessionEndTime: Date) {
        async {
            // Avoid any previously set data
            currentEndTime = null
            freeMinutes = null

            timer?.cancel()
            timer = null

            // Set up new data
            this.existingSessionEndTime = existingSessionEndTime
            val currentTime: Date = parkingServerTimeComponent.currentTime()
                .waitForResult().value ?: Date()
            // The minimum is the later of now and the session start.
            if (currentTime > existingSessionStartTime) {
                minEndTime = currentTime
                setupMinEndTimeWith(currentTime, currentTime)
            } else {
                minEndTime = existingSessionStartTime
                setupMinEndTimeWith(currentTime, existingSessionStartTime)
            }
            setupTimer()
            // The default is 1800 s past the existing end, so 14:12 becomes 14:42 before it is
            // rounded to five minutes.
            val defaultEndTime = DateUtils2.addSeconds(existingSessionEndTime, 1800)
            val roundedDefaultEndTime = DateUtils2.roundToNearestFiveMinutes(defaultEndTime)
            setupDefaultEndTime(roundedDefaultEndTime)
        }
    }

    /**
     * Compares against existingSessionEndTime, not defaultEndTime: an earlier date triggers the
     * prior callback, and an equal or later one triggers the after callback.
     */
    private fun handleEndTimeRelatedToDefaultEndTime(date: Date) {
        val endTime = existingSessionEndTime ?: return
        if (date.time < endTime.time) {
            parkingProductEndTimeValidationProvider.selectedEndTimePriorToDefaultEndTime()
        } else {
            parkingProductEndTimeValidationProvider.selectedEndTimeAfterToDefaultEndTime()
        }
    }

    private fun handleTimerFired() {
        async {
            val currentTime: Date = parkingServerTimeComponent.currentTime()
                .waitForResult().value ?: Date()
            // Once the minimum has slipped into the past it is re-reported as now; minEndTime
            // itself is not reassigned, so every later tick repeats this.
            if (minEndTime.before(currentTime)) {
                setupMinEndTimeWith(currentTime, currentTime)
            }
            updateDetails(currentTime)
        }
    }

    private fun setupDefaultEndTime(date: Date) {
        defaultEndTime = Date(date.time)
        Logger2.e("[setupDefaultEndTime] $date")
        parkingProductEndTimeValidationProvider.setSelectedEndTime(date)
        handleEndTimeRelatedToDefaultEndTime(date)
    }

    private fun setupMinEndTimeWith(currentTime: Date, minDate: Date) {
        // minutesBetween may yield null, which is reported as 0.
        val durationMinutes =
            DateUtils2.minutesBetween(Date(currentTime.time), minDate) ?: 0
        parkingProductEndTimeValidationProvider.setMinEndTime(
            Date(minDate.time),
            durationMinutes
        )
    }

    /**
     * Cancels any earlier timer first, then fires after a 60000 ms delay and every 60000 ms after
     * that; each run goes back through async.
     */
    private fun setupTimer() {
        timer?.cancel()
        val newTimer = Timer()
        timer = newTimer
        newTimer.schedule(
            object : TimerTask() {
                override fun run() {
                    this@ParkingProductEndTimeValidationComponent.handleTimerFired()
                }
            }, 60000, 60000
        )
    }

    private fun updateDetails(currentTime: Date) {
        // Without a chosen end time nothing is reported.
        val endTime = currentEndTime ?: return

        // Seconds are zeroed on both times, so validity compares minutes against now rather than
        // minEndTime: now 10:00:45 with end 10:00:10 is invalid.
        val minRoundedTime = DateUtils2.createParkingCalendar2().apply {
            this.time = currentTime
            set(Calendar.SECOND, 0)
        }.time
        val endTimeRoundedTime = DateUtils2.createParkingCalendar2().apply {
            this.time = endTime
            set(Calendar.SECOND, 0)
        }.time

        val isLowerEndTime =
            minRoundedTime.time >= endTimeRoundedTime.time
        // Free-until is now plus freeMinutes, so 15 gives now + 900 s.
        val freeUntil = freeMinutes?.let {
            DateUtils2.addSeconds(currentTime, it.times(60))
        }

        // The absolute gap is rounded up to the next whole minute. A gap of 89.5 min gives 89
        // minutes, 1 hour and remainder 29, reported as 1 h 30 min. A gap of 59.5 min gives 59
        // minutes, so the hour becomes 1 and the minutes wrap to 0.
        val timeInterval = (currentTime.time - endTime.time).absoluteValue // In milliseconds

        val minutesBetweenEndTimeAndCurrentTime =
            TimeUnit.MILLISECONDS.toMinutes(timeInterval)
        val hours = TimeUnit.MILLISECONDS.toHours((endTime.time - currentTime.time).absoluteValue)
            .toInt()
        val isFullHour = minutesBetweenEndTimeAndCurrentTime.toInt() % 60 == 59
        val adjustedHours = if (isFullHour) hours + 1 else hours
        val remainingMinutes =
            TimeUnit.MILLISECONDS.toMinutes((currentTime.time - endTime.time).absoluteValue)
                .toInt() % 60
        val adjustedRemainingMinutes = if (remainingMinutes == 59) 0 else remainingMinutes + 1

        val details = ParkingProductEndTimeValidationDetails(
            adjustedHours,
            adjustedRemainingMinutes,
            endTime,
            !isLowerEndTime,
            freeUntil
        )
        parkingProductEndTimeValidationProvider.updatedEndTimeDetails(details)
        handleEndTimeRelatedToDefaultEndTime(endTime)
    }
}
